/*
 * Plain holder for one project entry of the projects feed. Every field is a string that is set and
 * read through matching accessors, with no checks or conversion. Ordering compares only the dilid
 * strings lexicographically, so sorting a list of items arranges them by dilid text.
 */
package de.landera.dilapp.rss.items;

public class ProjectsItem implements Comparable<ProjectsItem> {
    private String dilid;
    private String kurztitel;
    private String projektleiter;
    /**
     * Kept as raw text. SortProjectStartTask parses it for a year and falls back to this exact
     * text as the grouping key.
     */
    private String start;
    private String ende;

    private String laufzeit;
    private String foerderprogramm;
    private String thema;
    private String statusnummer;
    private String status;

    public String getDilid() {
        return dilid;
    }

    public void setDilid(String dilid) {
        this.dilid = dilid;
    }

    public String getKurztitel() {
        return kurztitel;
    }

    public void setKurztitel(String kurztitel) {
        this.kurztitel = kurztitel;
    }

    public String getProjektleiter() {
        return projektleiter;
    }

    public void setProjektleiter(String projektleiter) {
        this.projektleiter = projektleiter;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getLaufzeit() {
        return laufzeit;
    }

    public void setLaufzeit(String laufzeit) {
        this.laufzeit = laufzeit;
    }

    public String getEnde() {
        return ende;
    }

    public void setEnde(String ende) {
        this.ende = ende;
    }

    public String getFoerderprogramm() {
        return foerderprogramm;
    }

    public void setFoerderprogramm(String foerderprogramm) {
        this.foerderprogramm = foerderprogramm;
    }

    public String getThema() {
        return thema;
    }

    public void setThema(String thema) {
        this.thema = thema;
    }

    public String getStatusnummer() {
        return statusnummer;
    }

    public void setStatusnummer(String statusnummer) {
        this.statusnummer = statusnummer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Orders by dilid as text, so "10" comes before "9". Two items with equal dilids compare as 0
     * even when their other fields differ.
     */
    public int compareTo(ProjectsItem another) {
        String dilTemp = this.dilid;
        return dilTemp.compareTo(another.getDilid());
    }

}
