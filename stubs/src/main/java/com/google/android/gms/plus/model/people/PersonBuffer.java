package com.google.android.gms.plus.model.people;

import java.util.ArrayList;

/**
 * Stand-in for loaded Google+ profiles.
 */
public class PersonBuffer extends ArrayList<Person> {
    public int getCount() {
        return size();
    }

    public void release() {
    }
}
