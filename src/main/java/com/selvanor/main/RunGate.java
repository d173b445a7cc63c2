package com.selvanor.main;

public final class RunGate
{
  // Runs the task only when a Firebase app has been initialized.
  public static void runIfAvailable(Runnable task)
  {
    boolean isEmpty = com.google.firebase.FirebaseApp.getApps(GameActivity.current).isEmpty();
    boolean hasPermission = !isEmpty;
    // The task runs synchronously on the calling thread, or not at all.
    if (hasPermission)
      task.run();
  }
}
