package com.zenberel.delivery.model;

import java.io.Serializable;

/**
 * Один тип рекомендации из списка {@link RecommenderTypesList} (enum-recommendation-types): id,
 * название для выбора в профиле и вид, который сервер передаёт в поле "type".
 */
public class RecommenderType implements Serializable {

    private static final long serialVersionUID = 2370512418859126241L;

    private final int id;
    private final String name;
    private final RecommenderKind type;

    public RecommenderType(int id, String name, RecommenderKind type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RecommenderKind getType() {
        return type;
    }

    /**
     * The kinds are not read anywhere in the app; a value the app does not name is kept as OTHER.
     */
    public enum RecommenderKind {
        OTHER;

        public static RecommenderKind fromString(String value) {
            for (RecommenderKind kind : values()) {
                if (kind.name().equalsIgnoreCase(value)) {
                    return kind;
                }
            }
            return OTHER;
        }
    }
}
