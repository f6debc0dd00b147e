/*
 * Holds the endpoint strings that the app requests for two sports, basketball and football, as
 * public static fields that any class can read. The fields are not final, so any code can also
 * reassign them at runtime. Each of the six post-feed strings ends with "page=", so a caller must
 * append a page number before fetching. The contact text files, timeline feeds and video feeds are
 * complete as written.
 */
package helper;

public class GlobalUsed {

    /**
     * count=15 asks for fifteen posts per page, so appending "2" requests the second batch of
     * fifteen.
     */
    public static String basketb_thelatest          = "http://www.hoopsite.example/?json=get_recent_posts&count=15&page=";
    public static String basketb_headlines          = "http://www.hoopsite.example/api/core/get_category_posts/?category_slug=basketball-headlines&count=15&page=";
    public static String basketb_podcast            = "http://www.hoopsite.example/api/core/get_category_posts/?category_slug=insiders-podcast&count=15&page=" ;
    /**
     * This is a plain text file rather than a JSON feed, and it takes no page suffix.
     */
    public static String basketb_aboutus            = "http://www.hoopsite.example/images_basketball/NBA_contactUs.txt" ;

    /**
     * The football block mirrors the basketball block with the same four strings in the same
     * order.
     */
    public static String footb_thelatest            = "http://www.gridironsite.example/?json=get_recent_posts&count=15&page=" ;
    public static String footb_headlines            = "http://www.gridironsite.example/api/core/get_category_posts/?category_slug=headlines&count=15&page=" ;
    public static String footb_podcast              = "http://www.gridironsite.example/api/core/get_category_posts/?category_slug=insiders-podcast&count=15&page=" ;
    public static String footb_aboutus              = "http://www.gridironsite.example/images_football/NFL_contactUs.txt" ;

    /**
     * The social feed: an app-only token first, then the sport account's timeline with it.
     */
    public static String twitter_token             = "https://api.twitter.com/oauth2/token";
    /**
     * screen_name and count=15 are fixed in the query, so a different account or page size needs a
     * new string.
     */
    public static String basketb_twitter           = "https://api.twitter.com/1.1/statuses/user_timeline.json?screen_name=hoopsite&count=15";
    public static String footb_twitter             = "https://api.twitter.com/1.1/statuses/user_timeline.json?screen_name=gridironsite&count=15";

    /**
     * alt=jsonc selects JSON-C output, and max-results=15 caps each request at fifteen uploads.
     */
    public static String basketb_videos            = "http://gdata.youtube.com/feeds/api/users/hoopsitetv/uploads?v=2&alt=jsonc&max-results=15";
    public static String footb_videos              = "http://gdata.youtube.com/feeds/api/users/gridironsitetv/uploads?v=2&alt=jsonc&max-results=15";

}
