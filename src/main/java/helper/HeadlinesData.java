/*
 * Holds one headline post as seven string fields, each with a plain getter and setter. It extends
 * RushObject and also implements Serializable, so the same instance can be passed to that library
 * or written with Java serialization.
 */
package helper;

import co.uk.zaltaza.core.RushObject;

import java.io.Serializable;

/**
 * Every field, including the id and the date-time, is a String. Nothing here parses or validates
 * values, so callers get back exactly the text they passed in.
 */
public class HeadlinesData extends RushObject implements Serializable{
    /**
     * The id is kept as text, so sorting by it is lexical: "10" comes before "9".
     */
    private String headline_id;
    private String headline_title;
    private String url_headlines;
    private String headline_content;
    private String headline_authorname;
    /**
     * No date format is enforced, so sorting on this field is chronological only if the stored
     * text sorts that way.
     */
    private String headline_datetime;
    /**
     * cat is free text with no default; it stays null until setCat is called.
     */
    private String cat;

    public String getHeadline_id() {
        return headline_id;
    }

    public void setHeadline_id(String headline_id) {
        this.headline_id = headline_id;
    }

    public String getHeadline_title() {
        return headline_title;
    }

    public void setHeadline_title(String headline_title) {
        this.headline_title = headline_title;
    }

    public String getUrl_headlines() {
        return url_headlines;
    }

    public void setUrl_headlines(String url_headlines) {
        this.url_headlines = url_headlines;
    }

    public String getHeadline_content() {
        return headline_content;
    }

    public void setHeadline_content(String headline_content) {
        this.headline_content = headline_content;
    }

    public String getHeadline_authorname() {
        return headline_authorname;
    }

    public void setHeadline_authorname(String headline_authorname) {
        this.headline_authorname = headline_authorname;
    }

    public String getHeadline_datetime() {
        return headline_datetime;
    }

    public void setHeadline_datetime(String headline_datetime) {
        this.headline_datetime = headline_datetime;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
}
