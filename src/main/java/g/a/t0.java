package g.a;

import java.util.Date;

/**
 * Getter for each persisted Banner column; s0 reads each from its row.
 */
public interface t0 {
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
