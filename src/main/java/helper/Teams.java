package helper;

import co.uk.zaltaza.core.RushObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A team of one sport, read from an entry of the sport's team file. The selected flag is the
 * user's tick on Teams_List.
 */
public class Teams extends RushObject {

    private String team_id;
    private String name;
    private String iamge;
    private String category;
    private boolean selected;

    public Teams() {
    }

    public Teams(JSONObject json, String category) throws JSONException {
        this.team_id = json.getString("team_id");
        this.name = json.getString("name");
        this.iamge = json.getString("image");
        this.category = category;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIamge() {
        return iamge;
    }

    public void setIamge(String iamge) {
        this.iamge = iamge;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
