package com.elmetia.session;

import org.json.JSONObject;

/**
 * One answer of a survey: the question and the option chosen.
 */
public class Answer {
    public String questionId;
    public String value;

    public static Answer parse(JSONObject object) {
        Answer answer = new Answer();
        if (object != null) {
            answer.questionId = object.optString("question_id");
            answer.value = object.optString("value");
        }
        return answer;
    }
}
