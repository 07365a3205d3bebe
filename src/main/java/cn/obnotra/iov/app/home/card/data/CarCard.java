package cn.obnotra.iov.app.home.card.data;

import android.support.annotation.NonNull;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.home.card.CardsAdapter;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCardBase;

/**
 * The card of the chat between the user and a car; {@link #carInfo} is the car, read on update.
 */
public class CarCard extends GroupChatCardBase {

    public CarInfo carInfo;

    public CarCard(CardsData cardsData, @NonNull String groupId) {
        super(cardsData, groupId);
    }

    @Override
    public int getViewType() {
        return CardsAdapter.VIEW_TYPE_CAR;
    }

    @Override
    public void update() {
        super.update();
        String carId = getPairMemberId();
        carInfo = carId == null ? null : mCardsData.idToCar.get(carId);
    }

    @Override
    public String getName() {
        return carInfo == null ? "" : carInfo.getDisplayName();
    }

    @Override
    public String getAvatarPath() {
        return carInfo == null ? null : carInfo.avatarPath;
    }

    /** The last message as text (the car screens show it as a String). */
    @Override
    public String getContent() {
        CharSequence content = super.getContent();
        return content == null ? null : content.toString();
    }
}
