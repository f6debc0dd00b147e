package helper;

import co.uk.zaltaza.core.RushObject;

/**
 * An upload of the sport's video channel, stored through Rush like the other models.
 */
public class Video extends RushObject {

    private String video_id;
    private String title;
    /**
     * ISO 8601 time of upload, so ordering by it as text is ordering by time.
     */
    private String uploaded;
    private String thumbnail;
    private String player_url;
    private String cat;

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPlayer_url() {
        return player_url;
    }

    public void setPlayer_url(String player_url) {
        this.player_url = player_url;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
}
