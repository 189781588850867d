package com.jalvivik.cashking.winllc;

// A redeem request, stored in the Firebase database under Redeem/<push id>
public class Data {
    /**
     * Public fields are stored by name; points is text, not a number.
     */
    public String name, number, mail, points;

    public Data(String name, String number, String mail, String points) {
        this.name = name;
        this.number = number;
        this.mail = mail;
        this.points = points;
    }
}
