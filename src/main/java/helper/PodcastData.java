/*
 * A plain bean for one podcast entry: the Rush base class persists its fields, and Serializable
 * lets a whole instance travel as an Intent extra. pod_id and cat have setters only, so nothing in
 * this class reads them back.
 */
package helper;

import co.uk.zaltaza.core.RushObject;

import java.io.Serializable;

/**
 * A podcast post, stored through Rush and passed to Detail_Slider_activity_PodcastSingle as the
 * Serializable extra "data".
 */
public class PodcastData extends RushObject implements Serializable {
    /**
     * Pinned to 1L so the stream id doesn't depend on the field list. Under Java serialization, a
     * stream written before a field was added or removed still reads back, with any field absent
     * from the stream left null.
     */
    private static final long serialVersionUID = 1L;

    private String pod_id;
    private String name;
    private String cat;
    private String fullimg;
    private String contents;
    private String pod_dateandtime;
    private String tag;
    private String thumbnailimg;
    private String title;
    private String url;
    /**
     * The first video embed of the post, shown above the contents; empty when it has none.
     */
    private String video;

    public void setPod_id(String pod_id) {
        this.pod_id = pod_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getFullimg() {
        return fullimg;
    }

    public void setFullimg(String fullimg) {
        this.fullimg = fullimg;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getPod_dateandtime() {
        return pod_dateandtime;
    }

    public void setPod_dateandtime(String pod_dateandtime) {
        this.pod_dateandtime = pod_dateandtime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getThumbnailimg() {
        return thumbnailimg;
    }

    public void setThumbnailimg(String thumbnailimg) {
        this.thumbnailimg = thumbnailimg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
