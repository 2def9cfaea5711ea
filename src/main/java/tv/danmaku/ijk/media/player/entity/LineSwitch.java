/*
 * Holds the line choices for the line-switch list: a selected idc string plus a list of IdcList
 * entries, each with a full name, a URL and a type. The list adapter reads its entries from the
 * shared instance, so the list must be set on that instance before the adapter is counted or
 * bound.
 */
package tv.danmaku.ijk.media.player.entity;

import java.util.ArrayList;

public class LineSwitch {

    private static LineSwitch lineSwitch;

    /**
     * Creates the shared instance on the first call. The public constructor can still make
     * separate instances, and the adapter never sees those.
     */
    public static LineSwitch getInstance() {
        if (lineSwitch == null) {
            lineSwitch = new LineSwitch();
        }
        return lineSwitch;
    }

    public LineSwitch() {
    }

    private String idc;
    private ArrayList<IdcList> idcLists;

    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public ArrayList<IdcList> getIdcLists() {
        return idcLists;
    }

    public void setIdcLists(ArrayList<IdcList> idcLists) {
        this.idcLists = idcLists;
    }

    public static class IdcList {
        private String idcFullname;
        private String idcURL;
        private String idcType;

        public String getIdcFullname() {
            return idcFullname;
        }

        public void setIdcFullname(String idcFullname) {
            this.idcFullname = idcFullname;
        }

        public String getIdcURL() {
            return idcURL;
        }

        public void setIdcURL(String idcURL) {
            this.idcURL = idcURL;
        }

        public String getIdcType() {
            return idcType;
        }

        public void setIdcType(String idcType) {
            this.idcType = idcType;
        }
    }
}
