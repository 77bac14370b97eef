/*
 * Reads the "answers" array into Answer objects and then lets the base model parse the rest of the
 * same JSON.
 */
package com.elmetia.session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyAnswers extends BaseModel {
    public ArrayList<Answer> answers;

    @Override
    public void fromJSON(JSONObject data, String prefix) {

        // If the key is missing, answers keeps its old value. If the key is present but not an
        // array, answers becomes an empty list. Each element is cast to JSONObject.
        if (data != null && data.has("answers")) {
            JSONArray items = data.optJSONArray("answers");
            int count = items != null ? items.length() : 0;
            this.answers = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                JSONObject object = (JSONObject) items.opt(i);
                Answer answer = Answer.parse(object);
                answers.add(answer);
            }
        }

        super.fromJSON(data, prefix);
    }
}
