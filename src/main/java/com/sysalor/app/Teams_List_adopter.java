/*
 * Binds each Teams object of the activity's list to a recycled row that shows its image, its name,
 * an alternating background and a tick for its selected state. Tapping a row flips that object's
 * selected flag in place, redraws the list and asks the owning Teams_List to recheck whether its
 * save button should show. list_all is the activity's own teamList, so the save step later reads
 * these same flags.
 */
package com.sysalor.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import helper.PicassoBigCache;
import helper.Teams;
import helper.TypeFaces;

import java.util.List;

public class Teams_List_adopter extends BaseAdapter {
    int count = 0;
    boolean isClicked = false;
    LayoutInflater inflater;
    Holder holder;
    Teams_List context;
    int cell = 1;
    List<Teams> list_all;
    Picasso pic;

    public Teams_List_adopter(Teams_List context, List<Teams> teamList) {
        this.context = context;
        list_all = teamList;
        pic = PicassoBigCache.INSTANCE.getPicassoBigCache(context);
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list_all.size();
    }

    @Override
    public Object getItem(int position) {
        return list_all.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are inflated and looked up only when no recycled row is given; the holder kept in
        // the tag lets later binds skip findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.activity_select_team_adopter, parent, false);
            holder = new Holder();
            holder.teamimages = (ImageView) convertView.findViewById(R.id.teamimages);
            holder.selectteam_layout = (RelativeLayout) convertView.findViewById(R.id.selectteam_layout);
            holder.teamnames = (TextView) convertView.findViewById(R.id.teamnames);
            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            holder.teamnames.setTypeface(TypeFaces.getTypeFace(context, "fonts/arial_regular.ttf"));
            convertView.setTag(holder);
        }
        holder = (Holder) convertView.getTag();

        holder.tick.setVisibility(View.INVISIBLE);
        // Loaded through the shared large-cache Picasso instance, with default_img shown until the
        // team's image arrives.
        pic.load(list_all.get(position).getIamge()).placeholder(R.drawable.default_img).into(holder.teamimages);
        holder.teamnames.setText(list_all.get(position).getName());
        // Rows 0, 2, 4 get bg_color and rows 1, 3, 5 get bg_color_dark, so the stripes follow
        // position rather than the team.
        if (position % 2 == 0) {
            holder.selectteam_layout.setBackgroundResource(R.drawable.bg_color);
        } else {
            holder.selectteam_layout.setBackgroundResource(R.drawable.bg_color_dark);
        }
        if (list_all.get(position).isSelected()) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.tick.setVisibility(View.INVISIBLE);
        }
        // A fresh listener is set on every bind and captures this position, so a recycled row
        // always toggles the item it currently shows.
        holder.selectteam_layout.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                if (list_all.get(position).isSelected()) {
                    list_all.get(position).setSelected(false);
                    notifyDataSetChanged();
                    context.checkVisibility();
                } else {
                    list_all.get(position).setSelected(true);
                    notifyDataSetChanged();
                }
                context.checkVisibility();

            }
        });

        return convertView;
    }

    /**
     * Caches the four child views of one row so getView can rebind them without searching the
     * layout again.
     */
    class Holder {
        ImageView teamimages, tick;
        TextView teamnames;
        RelativeLayout selectteam_layout;
    }

}
