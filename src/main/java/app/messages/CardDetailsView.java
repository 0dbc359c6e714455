package app.messages;

/**
 * Outcome of adding an item; each constant fixes whether it counts as success.
 */
public enum CardDetailsView {

	SUCCESS_ITEM_EXISTED(true),
	SUCCESS_ITEM_DOWNLOADING(true),
	FAILURE_GENERAL(false), 
	FAILURE_UPDATE_NEEDED(false), 
	FAILURE_CONNECTION_PROBLEM(false), 
	FAILURE_NOT_LOGGED_IN(false), 
	FAILURE_NO_EMAIL(false), 
	FAILURE_DOESNT_EXIST(false);

	private boolean success;
	
	CardDetailsView(boolean success) {
		this.success = success;
	}

	public boolean isFailure() {
		return !success;
	}

	public boolean isSuccess() {
		return success;
	}
	
}
