/*
 * Holds one timeline entry as seven string fields with plain accessors, and extends RushObject.
 */
package helper;

import co.uk.zaltaza.core.RushObject;

/**
 * Unlike the two post classes, this class does not itself declare Serializable.
 */
public class Tweets extends RushObject {

    /**
     * t_id is text, so ordering by it is lexical, not numeric.
     */
    private String t_id;
    private String user_name;
    private String user_tweets;
    private String user_image_url;
    /**
     * datetime is raw text; nothing here parses it or fixes its format.
     */
    private String datetime;
    private String tag_name;
    /**
     * cat is free text and stays null until setCat is called.
     */
    private String cat;

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_tweets() {
        return user_tweets;
    }

    public void setUser_tweets(String user_tweets) {
        this.user_tweets = user_tweets;
    }

    public String getUser_image_url() {
        return user_image_url;
    }

    public void setUser_image_url(String user_image_url) {
        this.user_image_url = user_image_url;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
}
