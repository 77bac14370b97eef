package com.drateno.android.ops.payment;

import java.io.Serializable;
import java.util.List;

/**
 * The server's list of paid orders whose goods were not delivered. The first query names an
 * order's fields orderid/itemid, the second orderId/productId: both name the same two values.
 */
public class QueryMissOrders implements Serializable {

    public static class MissOrder implements Serializable {
        private String orderId;
        private String productId;

        public String getOrderId() {
            return orderId;
        }

        public String getProductId() {
            return productId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setOrderid(String orderid) {
            setOrderId(orderid);
        }

        public void setItemid(String itemid) {
            setProductId(itemid);
        }
    }

    private String error;
    private int error_code;
    private List<MissOrder> data;

    public List<MissOrder> getData() {
        return data;
    }

    public void setData(List<MissOrder> data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
