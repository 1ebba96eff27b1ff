/*
 * Holds a bottom grid entry's ScreenNo, image and url strings, each marked @Expose so that a Gson
 * set to honour that annotation reads and writes them.
 */
package app.eldelin.rewards.model;

import com.google.gson.annotations.Expose;

public class BottomGrid {

    /**
     * With capitalised ScreenNo, that same name is also the JSON key Gson uses by default.
     */
    @Expose
    private String ScreenNo;

    @Expose
    private String image;

    @Expose
    private String url;

    public String getImage ()
    {
        return image;
    }

    public String getScreenNo ()
    {
        return ScreenNo;
    }

    public String getUrl ()
    {
        return url;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public void setScreenNo (String ScreenNo)
    {
        this.ScreenNo = ScreenNo;
    }

    public void setUrl (String url)
    {
        this.url = url;
    }
}
