/*
 * Shows the teams of the currently chosen game type and lets the user tick the ones to follow.
 * onCreate fills the shared teamList from the local Rush store and, if rows exist, shows them at
 * once and refreshes from the server without a dialog; with an empty store it fetches behind a
 * loading dialog. GetTeamsData upserts the downloaded teams by team_id and reloads the list,
 * carrying over ticks from the screen. The save button writes every tick back to the stored rows,
 * deletes stored "my" posts and opens My_Teams_News, while the adapter calls checkVisibility so
 * the button shows only while a team is ticked.
 */
package com.sysalor.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.zaltaza.core.RushCore;
import co.uk.zaltaza.core.RushSearch;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import helper.Data_Class;
import helper.LatestPosts;
import helper.Teams;
import helper.TypeFaces;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Teams_List extends Activity implements View.OnClickListener {

    TextView btn_save, btn_back;
    Context context = this;
    Data_Class dClass = Data_Class.shared_DataClass();
    ListView lv_teamlist;
    List<helper.Teams> teamList = new ArrayList<helper.Teams>();
    Teams_List_adopter adaopter;
    private LinearLayout layout_dropdown, layout_transparent;
    private ImageView btn_dropdown;
    private FragmentManager fragmanager;
    private TextView action_titile, detail;
    /**
     * Read once, when the activity is constructed, from SelectGame's static field; every query and
     * the URL choice use this copy, so a later change in SelectGame does not reach an open screen.
     */
    String game_type = SelectGame.gametype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_team);
        detail = (TextView) findViewById(R.id.detail);
        detail.setTypeface(TypeFaces.getTypeFace(context, "fonts/Bitter-Regular.ttf"));
        final ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.selectteam_actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);

        // Only "green" and "red" recolour the bar, compared without case; any other value leaves
        // the layout's own background.
        if (SelectGame.color.equalsIgnoreCase("green")) {
            mCustomView.setBackgroundColor(Color.parseColor("#2a9006"));
        } else if (SelectGame.color.equalsIgnoreCase("red")) {
            mCustomView.setBackgroundColor(Color.parseColor("#9e0404"));
        }
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(mCustomView, params);
        btn_save = (TextView) mCustomView.findViewById(R.id.btn_save);
        btn_save.setTypeface(TypeFaces.getTypeFace(context, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
        btn_save.setOnClickListener(this);
        btn_dropdown = (ImageView) mCustomView.findViewById(R.id.btn_dropdown);
        btn_dropdown.setOnClickListener(this);
        action_titile = (TextView) mCustomView.findViewById(R.id.title);
        action_titile.setTypeface(TypeFaces.getTypeFace(context, "fonts/MYRIADPRO-SEMIBOLD_1.ttf"));
        layout_dropdown = (LinearLayout) findViewById(R.id.l_dropdown);
        layout_transparent = (LinearLayout) findViewById(R.id.transparent);
        layout_transparent.setOnClickListener(this);
        layout_dropdown.setOnClickListener(this);
        Fragment_DropDown frag1 = new Fragment_DropDown("myteams");

        fragmanager = getFragmentManager();
        FragmentTransaction fragtran = fragmanager.beginTransaction();
        // Looking up the tag first keeps a recreated activity from stacking a second dropdown
        // fragment in l_dropdown; the transaction is committed even when it is empty.
        if (fragmanager.findFragmentByTag("tab1") == null) {
            fragtran.add(R.id.l_dropdown, frag1, "tab1");
        }
        fragtran.commit();
        action_titile.setText("SELECT YOUR TEAMS");
        lv_teamlist = (ListView) findViewById(R.id.lv_teamlist);
        // The adapter keeps this same list object, so the list on screen changes only through
        // clear/addAll on teamList followed by notifyDataSetChanged.
        adaopter = new Teams_List_adopter(Teams_List.this, teamList);
        lv_teamlist.setAdapter(adaopter);

        List<Teams> alldata = new RushSearch().whereEqual("category", game_type).orderAsc("name").find(Teams.class);
        if (alldata.size() > 0) {
            teamList.clear();
            teamList.addAll(alldata);
            adaopter.notifyDataSetChanged();
            // Stored rows already carry earlier selections, so the save button is set from them
            // right away; the empty-store branch leaves it in its layout state until a row is
            // tapped.
            GetTeamsData(false);
            checkVisibility();
        } else {
            GetTeamsData(true);


        }


    }

    @Override
    public void onClick(View v) {

        // The arrow and the dim overlay both toggle the dropdown; opening shows the overlay first,
        // closing hides it after starting the slide-up, so the overlay is visible exactly while
        // the dropdown is.
        if (v == btn_dropdown || v == layout_transparent) {
            if (layout_dropdown.getVisibility() == View.VISIBLE) {
                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.layout.slideup);
                layout_dropdown.setVisibility(View.GONE);
                layout_dropdown.startAnimation(slide);
                layout_transparent.setVisibility(View.GONE);
            } else if (layout_dropdown.getVisibility() == View.GONE) {
                layout_transparent.setVisibility(View.VISIBLE);
                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.layout.slidedown);
                layout_dropdown.setVisibility(View.VISIBLE);
                layout_dropdown.startAnimation(slide);
            }

        } else if (v == btn_save) {
            // Re-runs the display query (same category, name ascending) and copies ticks by index,
            // so the store must return rows in teamList's order and teamList must hold at least as
            // many entries; for example, stored row 3 takes the tick of on-screen row 3.
            List<Teams> alldata = new RushSearch().whereEqual("category", game_type).orderAsc("name").find(Teams.class);
            for (int i = 0; i < alldata.size(); i++) {
                alldata.get(i).setSelected(teamList.get(i).isSelected());
                alldata.get(i).save();
            }
            // Deletes every stored LatestPosts row with filter "my", in both categories, before
            // My_Teams_News opens.
            List<LatestPosts> local_list = new RushSearch().whereEqual("filter", "my").find(LatestPosts.class);
            RushCore.getInstance().delete(local_list);
            Intent intent = new Intent(Teams_List.this, My_Teams_News.class);
            System.gc();
            // If My_Teams_News is already in the task, CLEAR_TOP drops the screens above it;
            // finish removes this screen either way.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * show controls only the loading dialog: it is true when the store was empty and false for the
     * background refresh. The URL is picked from game_type, the request is a POST, and the reply
     * is parsed as a JSON object holding a "List" array.
     */
    private void GetTeamsData(final boolean show) {
        if (show)
            dClass.showLoading("Loading", context);

        String url = null;
        AsyncHttpClient client = new AsyncHttpClient();
        if (game_type.equalsIgnoreCase("baseketboll")) {
            url = "http://www.hoopsdaily.example/images_basketball/teams_basketball.txt";
        } else if (game_type.equalsIgnoreCase("footboll")) {
            url = "http://www.gridirondaily.example/images_football/teams_football.txt";
        }

        client.post(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                // called when response HTTP status is "200 OK"
                try {
                    // save data
                    JSONObject jsonobject = new JSONObject(content);
                    JSONArray json_detail = jsonobject.getJSONArray("List");
                    for (int i = 0; i < json_detail.length(); i++) {
                        Teams newObj = new Teams(json_detail.getJSONObject(i), game_type);
                        // Existing rows are found by team_id alone and only image and name are
                        // updated, so their stored selection and category stay as they were; an
                        // unknown id saves the whole object built from the JSON and game_type.
                        Teams updateData = new RushSearch().whereEqual("team_id", newObj.getTeam_id()).findSingle(Teams.class);
                        if (updateData == null) {
                            newObj.save();
                        } else {
                            updateData.setIamge(newObj.getIamge());
                            updateData.setName(newObj.getName());
                            updateData.save();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Reloaded even when parsing fails part way, so teams saved before the error still
                // appear. Ticks not saved yet are carried over to the reloaded rows.
                List<Teams> alldata = new RushSearch().whereEqual("category", game_type).orderAsc("name").find(Teams.class);
                // Matching is by team_id in a nested loop of n × m comparisons; a team that is not
                // on screen keeps the selection read from the store.
                for (Teams team : alldata) {
                    for (Teams shown : teamList) {
                        if (shown.getTeam_id().equals(team.getTeam_id())) {
                            team.setSelected(shown.isSelected());
                        }
                    }
                }
                teamList.clear();
                teamList.addAll(alldata);
                adaopter.notifyDataSetChanged();
                if (show)
                    dClass.hideLoading();

            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                if (show)
                    dClass.hideLoading();

            }
        });
    }

    @SuppressWarnings("deprecation")
    void Featch_FootballTeams(final boolean show) {
        if (show)
            dClass.showLoading("Loading", context);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get("", new AsyncHttpResponseHandler());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Stops at the first ticked team; INVISIBLE rather than GONE keeps the button's space in the
     * custom action bar.
     */
    public void checkVisibility() {
        boolean checks = false;
        for (int i = 0; i < teamList.size(); i++) {
            if (teamList.get(i).isSelected()) {
                checks = true;
                break;
            }
        }
        if (checks) {
            btn_save.setVisibility(View.VISIBLE);
        } else {
            btn_save.setVisibility(View.INVISIBLE);
        }
    }

}
