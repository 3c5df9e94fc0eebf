package com.wipro.store.jacksonEntities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One answer choice of a survey question. id holds the question's id, so a question with several
 * choices has several rows with the same id.
 */
@DatabaseTable(tableName = "SurveyQuestionOption")
public class SurveyQuestionOption {

    /**
     * Repeats across the rows of one question, so it does not tell rows apart.
     */
    @DatabaseField
    private String id;

    @DatabaseField
    private String option;

    public void setId(String id) {
        this.id = id;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
