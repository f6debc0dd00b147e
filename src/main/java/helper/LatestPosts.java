/*
 * Holds one post as eleven string fields, each with a plain getter and setter and no logic of its
 * own. It extends RushObject and implements Serializable, so an instance can go to that library or
 * through Java serialization unchanged.
 */
package helper;

import co.uk.zaltaza.core.RushObject;

import java.io.Serializable;

public class LatestPosts extends RushObject implements Serializable {
    /**
     * The id is text, so ordering by it is lexical: "100" sorts before "99".
     */
    private String post_id ;
    private String post_title;
    private String post_contents;
    private String post_tag;
    /**
     * The timestamp is stored as raw text with no parsing or time zone, so callers must agree on
     * its format before comparing two posts.
     */
    private String post_dateandtime;
    private String author_name;
    private String url_thelatest;
    /**
     * fullimg and thumbnailimg are set independently, so setting one never fills the other and
     * either may stay null.
     */
    private String fullimg;
    private String thumbnailimg;
    /**
     * cat and filter are unconstrained text; no setter checks their values or keeps them
     * consistent with each other.
     */
    private String cat;
    private String filter;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_contents() {
        return post_contents;
    }

    public void setPost_contents(String post_contents) {
        this.post_contents = post_contents;
    }

    public String getPost_dateandtime() {
        return post_dateandtime;
    }

    public void setPost_dateandtime(String post_dateandtime) {
        this.post_dateandtime = post_dateandtime;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getUrl_thelatest() {
        return url_thelatest;
    }

    public void setUrl_thelatest(String url_thelatest) {
        this.url_thelatest = url_thelatest;
    }

    public String getPost_tag() {
        return post_tag;
    }

    public void setPost_tag(String post_tag) {
        this.post_tag = post_tag;
    }

    public String getFullimg() {
        return fullimg;
    }

    public void setFullimg(String fullimg) {
        this.fullimg = fullimg;
    }

    public String getThumbnailimg() {
        return thumbnailimg;
    }

    public void setThumbnailimg(String thumbnailimg) {
        this.thumbnailimg = thumbnailimg;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Setters overwrite without checks, so passing null clears the field.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }
}
