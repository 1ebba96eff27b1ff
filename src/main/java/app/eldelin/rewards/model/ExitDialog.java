package app.eldelin.rewards.model;

import java.io.Serializable;

/**
 * Serializable because MainResponseModel holds it.
 */
public class ExitDialog implements Serializable {
}
