package com.elmetia.core.api;

import com.elmetia.session.MoreGamesResult;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;

/**
 * The community server's promotion requests.
 */
public class AdCtl {
    public static final int MORE_GAMES_PAGE_SIZE = 15;

    /**
     * The more-games list, MORE_GAMES_PAGE_SIZE games a page; the page that sends it adds the page
     * number. The result is a MoreGamesResult.
     */
    public static KTNetRequest requestMoreGames(KTNetRequestListener listener) {
        KTNetRequest request = KTApi.request("/moregames", MoreGamesResult.class, listener);
        request.addParameter("count", MORE_GAMES_PAGE_SIZE);
        return request;
    }
}
