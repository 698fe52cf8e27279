package me.torveza.dropparty.party;

import java.util.List;

/**
 * A party as loaded from the configuration: its name and what it drops.
 */
public class DropParty {

    private String name;
    private List<ContentData> contents;

    public DropParty(String name, List<ContentData> contents) {
        this.name = name;
        this.contents = contents;
    }

    public String getName() {
        return name;
    }

    public List<ContentData> getContent() {
        return contents;
    }
}
