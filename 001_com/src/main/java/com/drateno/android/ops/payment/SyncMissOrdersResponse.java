/*
 * Serializable holder for a response to an order sync: an error message, an integer error code,
 * and a data part with two lists of order IDs. Every field is null, or 0 for error_code, until its
 * setter assigns it.
 */
package com.drateno.android.ops.payment;

import java.io.Serializable;
import java.util.List;

public class SyncMissOrdersResponse implements Serializable {
	/**
	 * Stores and returns the two lists as the exact references passed in, with no copying. Either
	 * list is null until set.
	 */
	public static class DataPairs implements Serializable {
		private List<String> notExistOrders;
		private List<String> notPayOrders;

		public List<String> getNotExistOrders() {
			return notExistOrders;
		}

		public List<String> getNotPayOrders() {
			return notPayOrders;
		}

		public void setNotExistOrders(List<String> notExistOrders) {
			this.notExistOrders = notExistOrders;
		}

		public void setNotPayOrders(List<String> notPayOrders) {
			this.notPayOrders = notPayOrders;
		}

	}

	private String error;
	private int error_code;
	private DataPairs data;

	public DataPairs getData() {
		return data;
	}

	public String getError() {
		return error;
	}

	public int getError_code() {
		return error_code;
	}

	public void setData(DataPairs data) {
		this.data = data;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
}
