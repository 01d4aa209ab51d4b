// Part of the replacement server (see Server): the paths the welcome screen posts to.
package backend;

import com.prilatia.qianke.utils.GConstants;

public class StartRoutes {
    static void register(Server server, Store store) {
        // The start ads of the phone type asked for ("android" or "ios").
        server.on(GConstants.INDEXSTARTAD, p -> Store.ok(store.where("ads", ad -> ad.get("fphonetype").equals(p.get("fphonetype")))));
    }
}
