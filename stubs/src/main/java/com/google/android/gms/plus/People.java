package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

/**
 * Stand-in for Google+ people: "me" is the local Play Games player, while the client is connected.
 */
public class People {
    public static class LoadPeopleResult extends Result {
        private final PersonBuffer personBuffer;

        LoadPeopleResult(Status status, PersonBuffer personBuffer) {
            super(status);
            this.personBuffer = personBuffer;
        }

        public PersonBuffer getPersonBuffer() {
            return personBuffer;
        }
    }

    /**
     * Only "me" while connected gives a person, holding just the player id; other ids give an
     * empty buffer, unlike Google+.
     */
    public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String personId) {
        PersonBuffer people = new PersonBuffer();
        if (client.isConnected() && "me".equals(personId)) {
            people.add(new Person(new Player().getPlayerId()));
        }
        return new PendingResult<>(new LoadPeopleResult(client.callStatus(), people));
    }
}
