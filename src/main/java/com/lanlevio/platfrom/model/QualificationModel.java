/*
 * Gson target for the qualification reply; getData is null when the reply has no data.
 */
package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;

/**
 * The reply of comm/qualification/.
 */
public class QualificationModel {
    private YZXQualificationParams data;

    public YZXQualificationParams getData() {
        return data;
    }
}
