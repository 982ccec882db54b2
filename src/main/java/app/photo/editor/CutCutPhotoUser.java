/*
 * Mutable record of an app entry, made of a name, an id and an integer flag, that can also hold a
 * list of entries of its own type, allowing nested rows. The constructor sets every field, plain
 * getters and setters expose them, and the rows field stores the list reference passed in.
 */
package app.photo.editor;

import java.util.ArrayList;

public class CutCutPhotoUser {
    String appname;
    String appid;
    int flag;
    private ArrayList<CutCutPhotoUser> rows;

    public CutCutPhotoUser(String appname, String appid, int flag, ArrayList<CutCutPhotoUser> rows) {
        this.appname = appname;
        this.appid = appid;
        this.flag = flag;
        this.rows=rows;
    }

    public ArrayList<CutCutPhotoUser> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CutCutPhotoUser> rows) {
        this.rows = rows;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

}
