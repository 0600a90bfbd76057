package app.state2;

/**
 * A permission request waiting for its turn, with the code and callback it was made with.
 */
public class PermissionRequest
{
    private final int requestCode;
    private final MatrixTarget callback;
    private final String[] permissions;

    public PermissionRequest(int requestCode, MatrixTarget callback, String[] permissions)
    {
        this.requestCode = requestCode;
        this.callback = callback;
        this.permissions = permissions;
    }

    public int getRequestCode()
    {
        return requestCode;
    }

    public MatrixTarget getCallback()
    {
        return callback;
    }

    public String[] getPermissions()
    {
        return permissions;
    }
}
