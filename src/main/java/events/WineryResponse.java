package events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * A winery's best rated vintages (with a price and a rating), loaded for a user.
 */
public class WineryResponse {
    public final long wineryId;
    public List<Vintage> vintages;
    public Long userId;

    public WineryResponse(long wineryId) {
        this.wineryId = wineryId;
    }
}
