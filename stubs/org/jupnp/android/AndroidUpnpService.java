// Stand-in for org.jupnp.android.AndroidUpnpService (jupnp's Android module, not served): the binder
// of the bound UPnP service.
package org.jupnp.android;

import org.jupnp.UpnpService;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public interface AndroidUpnpService {
    UpnpService get();

    Registry getRegistry();

    ControlPoint getControlPoint();
}
