/*
 * Pairs a relation id with an int level and checks nothing about either value. A new object has
 * level 0 and relationId null until they are set.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;

public class PostYokeModel implements Serializable {
    private int level;
    private String relationId;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

}
