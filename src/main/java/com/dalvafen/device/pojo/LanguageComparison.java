/*
 * A serializable pair of a country and its abbreviation. The no-argument constructor leaves both
 * null so setters can fill them, and the two-argument one sets both at once. Nothing checks or
 * normalizes either value.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;


/**
 * A country and the language abbreviation used for it in QR pairing codes.
 */
public class LanguageComparison implements Serializable {
    private String country;
    private String abbreviation;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public LanguageComparison() {
    }

    public LanguageComparison(String country, String abbreviation) {
        this.country = country;
        this.abbreviation = abbreviation;
    }

}
