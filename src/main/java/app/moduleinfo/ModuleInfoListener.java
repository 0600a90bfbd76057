/*
 * Single-method callback interface through which a ModuleInfoHolder is handed to its implementer.
 */
package app.moduleinfo;

public interface ModuleInfoListener {

    void onModuleInfoReceived(ModuleInfoHolder moduleInfoHolder);

}
