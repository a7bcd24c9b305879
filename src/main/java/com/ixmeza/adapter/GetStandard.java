/*
 * Immutable id-and-name pair: the constructor sets both fields once and the getters only read
 * them.
 */
package com.ixmeza.adapter;

/**
 * One standard as the server lists it: its id and its name.
 */
public class GetStandard {

    private int id;
    private String standard;

    public GetStandard(int id, String standard) {
        this.id = id;
        this.standard = standard;
    }

    public int getId() {
        return id;
    }

    public String getStandard() {
        return standard;
    }
}
