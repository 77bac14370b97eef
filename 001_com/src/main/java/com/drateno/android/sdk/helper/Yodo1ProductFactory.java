/*
 * Loads the game's product list once from a raw XML resource and serves lookups from it.
 * getAllProduct parses and caches the list under the instance lock; getProductElement scans that
 * list for a productId, and getProductData copies the found element's attributes into a new
 * ProductData.
 */
package com.drateno.android.sdk.helper;

import android.content.Context;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.YLog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The game's products: the product elements of res/raw/drateno_games_product.xml, each with
 * productId, the channel's product id (fidGooglePlay), isRepeated ("false" for a product bought
 * once), coin, and the name, description, price and currency the game shows.
 */
public class Yodo1ProductFactory {
    private static final String TAG = "Yodo1ProductFactory";
    private static final String PRODUCT_FILE = "drateno_games_product";
    private static final Yodo1ProductFactory instance = new Yodo1ProductFactory();
    private List<Element> products;

    public static Yodo1ProductFactory getInstance() {
        return instance;
    }

    /**
     * The list is assigned before parsing, so a missing or broken file leaves an empty list that
     * later calls return without reading the file again.
     */
    public synchronized List<Element> getAllProduct() {
        if (products == null) {
            products = new ArrayList<>();
            Context context = Yodo1Builder.getInstance().getApplication();
            // getIdentifier gives 0 when the resource is absent, and openRawResource then throws,
            // which lands in the catch below.
            int id = context.getResources().getIdentifier(PRODUCT_FILE, "raw", context.getPackageName());
            try (InputStream in = context.getResources().openRawResource(id)) {
                NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("product");
                for (int i = 0; i < list.getLength(); i++) {
                    // Elements added before a parse failure stay in the list.
                    products.add((Element) list.item(i));
                }
            } catch (Exception e) {
                YLog.e(TAG, "no product data res/raw/" + PRODUCT_FILE + ": " + e);
            }
        }
        return products;
    }

    public Element getProductElement(String productId) {
        for (Element product : getAllProduct()) {
            // getAttribute returns "" for a missing attribute, so a null productId matches
            // nothing; with duplicate ids the first element wins.
            if (product.getAttribute("productId").equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * @return a new ProductData of the product, or null when the game has no such product
     */
    public ProductData getProductData(String productId) {
        Element product = getProductElement(productId);
        if (product == null) {
            return null;
        }
        ProductData data = new ProductData(productId);
        data.setProductName(product.getAttribute("productName"));
        data.setProductDesc(product.getAttribute("productDesc"));
        data.setCurrency(product.getAttribute("currency"));
        data.setChannelFid(product.getAttribute("fidGooglePlay"));
        // The price is parsed first, so a bad price also leaves the coin unset:
        // productPrice="0.99" with coin="" keeps the price 0.99 and the coin at ProductData's
        // default.
        try {
            data.setProductPrice(Double.parseDouble(product.getAttribute("productPrice")));
            data.setCoin(Integer.parseInt(product.getAttribute("coin")));
        } catch (NumberFormatException e) {
            YLog.w(TAG, "product " + productId + " has no price or coin: " + e.getMessage());
        }
        return data;
    }
}
