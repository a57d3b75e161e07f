/*
 * Declares one getter per persisted column of a proxy-backed model: strings, dates, integers and a
 * boolean, each read from the object's row.
 */
package io.realm;

import java.util.Date;

/**
 * Getter for each persisted Banner column; app_model_LoyaltyCardRealmProxy reads each from its row.
 */
public interface app_model_LoyaltyCardRealmProxyInterface {
    String getImageUrl();
    String getActionTarget();
    String getTitle();
    Date getStartDate();
    int getPosition();
    int getId();
    int getActionType();
    String getDescription();
    Date getEndDate();
    boolean getIsActive();
    String getShortDescription();
}
