/*
 * Immutable holder of five strings set once by the constructor, whose parameters run title,
 * medium, semester, url, Gujarati title, so callers must pass them in that order.
 */
package com.ixmeza.adapter;

/**
 * One subject of a standard: English title, medium, semester ("0" for none), book url and Gujarati
 * title.
 */
public class GetSubject {

    /**
     * Semester is kept as text like the other fields; this class never parses it.
     */
    private String subjectTitle, medium, semester, url, subjectGuj;

    public GetSubject(String subjectTitle, String medium, String semester, String url, String subjectGuj) {
        this.subjectTitle = subjectTitle;
        this.medium = medium;
        this.semester = semester;
        this.url = url;
        this.subjectGuj = subjectGuj;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getMedium() {
        return medium;
    }

    public String getSemester() {
        return semester;
    }

    public String getUrl() {
        return url;
    }

    public String getSubjectGuj() {
        return subjectGuj;
    }
}
