/*
 * Message keys for the librarian utilities, such as FACTORY_REJECTED and the REASON_* labels.
 */
package com.torrazo.sopcplatform.librarian;

import com.torrazo.utilities.StringResource;

/**
 * Message strings for the librarian utilities.
 */
public enum LibrarianUtilsMessages {
	REASON_SOPC_BUILDER_PATH,
	REASON_SOPC_KIT_NIOS2,
	REASON_UPGRADED_CLASSIC_PROJECT_SW_PLUGINS,
	REASON_UPGRADED_CLASSIC_PROJECT_HW_PLUGINS,
	REASON_DEPRECATED_PREFIX,
	REASON_CLASSIC_PROJECT_PLUGINS,
	REASON_SINGLE_PROJECT_PLUGINS,
	REASON_MULTI_PROJECT_PLUGINS,
	REASON_QUARTUS_FACTORIES,
	REASON_COMMAND_LINE_SWITCH,
	REASON_MEGACORE_ROOT_INDEX,
	REASON_MEGACORE_ROOT_RECURSIVE,
	REASON_SOPC_BUILDER_BUILTINS,
	FACTORY_REJECTED;
	
    /**
     * Printing a constant yields its StringResource text looked up for that constant, not the enum
     * name.
     */
    @Override
    public String toString() {
        return StringResource.getResourceString(this);
    }	
}
