package com.zenberel.delivery.model;

import java.io.Serializable;

/**
 * Один тип рекомендации из списка enum-recommendation-types.
 */
public class RecommenderType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The server's kind of a recommendation type, kept as the string it sends.
	 */
	public static final class RecommenderKind implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String value;

		private RecommenderKind(final String value) {
			this.value = value;
		}

		/**
		 * An empty or missing kind gives null.
		 */
		public static RecommenderKind fromString(final String value) {
			return value == null || value.isEmpty() ? null : new RecommenderKind(value);
		}

		@Override
		public boolean equals(final Object o) {
			return o instanceof RecommenderKind && value.equals(((RecommenderKind) o).value);
		}

		@Override
		public int hashCode() {
			return value.hashCode();
		}
	}

	private final int id;
	private final String name;
	private final RecommenderKind type;

	public RecommenderType(final int id, final String name, final RecommenderKind type) {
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
}
