/*
 * Session lifecycle states in order from creation to deletion, with a final constant marking the
 * count. Most helpers take a raw ordinal and compare it against state positions, so inserting or
 * reordering constants changes what each check returns.
 */
package com.ixvovex.pro.data.entities;

public enum IxvovexSessionState {
	AS_CREATED,
	AS_QUEUED,
	AS_INITIALIZING,
	AS_READY,
	AS_RUNNING,
	AS_CLOSING,
	AS_FINISHED,
	AS_INTERRUPTED,
	AS_ERROR,
	AS_DELETED,
	
	/** Size of enum */
	IxvovexSessionStateSize;
	
  /**
   * True for ordinals 0 to 5, created through closing; negative values also pass.
   */
  public static boolean canBeInterrupted(int ordinal) {
    return ordinal < AS_FINISHED.ordinal();
  }

  /**
   * Returns null for an ordinal outside 0..10. Ordinal 10 returns the IxvovexSessionStateSize
   * sentinel, not a real state.
   */
  public static IxvovexSessionState getIxvovexSessionState(int ordinal) {
    for (IxvovexSessionState v : values()) {
      if (v.ordinal() == ordinal) {
        return v;
      }
    }
    return null;
  }

	public String getMessage() {
		return "SESSION_STATE_" + this.name();
	}
	
	boolean isDone() {
		return isDone(this.ordinal());
	}

	boolean isProcessed() {
		return isProcessed(this.ordinal());
	}
	
	public boolean isRunning() {
		return isRunning(this.ordinal());
	}
	
	/**
	 * Covers INITIALIZING, READY, RUNNING and CLOSING, ordinals 2 to 5.
	 */
	public static boolean isRunning(int ordinal) {
	  return ordinal >= AS_INITIALIZING.ordinal() && ordinal <= AS_CLOSING.ordinal();
	}

  public static boolean isWaiting(int ordinal) {
    return ordinal <= AS_QUEUED.ordinal();
  }
	
	@SuppressWarnings("boxing")
	static boolean isDone(int ordinal) {
		return ordinal >= AS_FINISHED.ordinal();
	}
	
  @SuppressWarnings("boxing")
  public static boolean hasNotBeenQueued(int ordinal) {
    return ordinal < AS_QUEUED.ordinal();
  }
	
	 
	public static String getStateDescription(int ordinal) {
	  IxvovexSessionState state = getIxvovexSessionState(ordinal);
	  // Out-of-range ordinals give UNKNOWN instead of null.
	  return state != null ? state.name() : "UNKNOWN";
	}
	
	public static boolean isQueued(int ordinal) {
	  return ordinal == AS_QUEUED.ordinal();
	}
	
	 public static boolean isProcessed(int ordinal) {
	    return ordinal > AS_QUEUED.ordinal();
	  }
  
  public static boolean isClosing(int ordinal) {
    return ordinal == AS_CLOSING.ordinal();
  }
}
