package app.asynctask;

/**
 * Callback interface for task execution
 * @param <Param> expected parameter class
 * @param <Result> expected result class, returned from runInBackground
 */
public interface TaskCallback<Param, Result> {

    /**
     * Called on the worker thread to supply the input for runInBackground.
     */
    Param getParams();
    Result runInBackground(Param params);
    void onResult(Result result);

}
