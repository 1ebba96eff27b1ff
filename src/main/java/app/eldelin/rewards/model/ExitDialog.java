package app.eldelin.rewards.model;

import java.io.Serializable;

/**
 * No member is read. Serializable because MainResponseModel holds it.
 */
public class ExitDialog implements Serializable {
}
