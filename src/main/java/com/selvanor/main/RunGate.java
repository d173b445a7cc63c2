package com.selvanor.main;

public final class RunGate
{
  // Runs the task only when a Firebase app has been initialized.
  public static void runIfAvailable(Runnable task)
  {
    // The task runs synchronously on the calling thread, or not at all.
    if (!com.google.firebase.FirebaseApp.getApps(GameActivity.current).isEmpty())
      task.run();
  }
}
