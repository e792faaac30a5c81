/*
 * Holds login values as plain strings with getters and setters; each setter returns the same
 * instance so a caller can fill the object in one chained expression.
 */
package com.telrotia.smallgamesdk.model;

public class LoginConfig extends BaseModel {
    /**
     * Every field starts null and keeps whatever a setter passes, null or empty text included,
     * since nothing here validates or parses it.
     */
    private String game_key;
    private String channel_id;
    private String uuid;
    /**
     * Grade, gold, diamond and level are stored as text, so a caller needing numbers must parse
     * them itself.
     */
    private String grade;
    private String gold;
    private String diamond;
    private String level;

    public String getGame_key() {
        return game_key;
    }

    /**
     * Returning this lets calls chain, for example new LoginConfig().setGame_key(k).setUuid(u).
     */
    public LoginConfig setGame_key(String game_key) {
        this.game_key = game_key;return this;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public LoginConfig setChannel_id(String channel_id) {
        this.channel_id = channel_id;return this;
    }

    public String getUuid() {
        return uuid;
    }

    public LoginConfig setUuid(String uuid) {
        this.uuid = uuid;return this;
    }

    public String getGrade() {
        return grade;
    }

    public LoginConfig setGrade(String grade) {
        this.grade = grade;return this;
    }

    public String getGold() {
        return gold;
    }

    public LoginConfig setGold(String gold) {
        this.gold = gold;return this;
    }

    public String getDiamond() {
        return diamond;
    }

    public LoginConfig setDiamond(String diamond) {
        this.diamond = diamond;return this;
    }

    public String getLevel() {
        return level;
    }

    public LoginConfig setLevel(String level) {
        this.level = level;return this;
    }
}
