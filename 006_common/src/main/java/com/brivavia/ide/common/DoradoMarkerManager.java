/*
 * Attaches problem markers of one custom type to workspace resources, then finds or deletes them.
 * setMarker fills in location, message, severity and optional data; getMarkers gathers that type
 * from a resource and all its descendants; clearMarkers deletes what getMarkers returns.
 * CoreExceptions are swallowed, so callers get null or an empty array instead of an exception.
 */
package com.brivavia.ide.common;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class DoradoMarkerManager {

	/**
	 * The same type id is used to create and to find markers, so changing it hides markers made
	 * under the old id.
	 */
	public static final String MARKER_ID = "com.brivavia.ide.common2.problem";
	public static final String ATTR_DESCIPTION = IMarker.MESSAGE;
	public static final String ATTR_LOCATION = IMarker.LOCATION;
	public static final String ATTR_DATA = "userData";
	
	public static IMarker setMarker(IResource resource, String location,
			String description, int severity) {
		return setMarker(resource, location, description, severity, null);
	}

	public static IMarker setMarker(IResource resource, String location,
			String description, int severity, Object data) {
		try {
			if (resource == null)
				return null;

			IMarker marker = resource.createMarker(MARKER_ID);
			marker.setAttribute(ATTR_LOCATION, location);
			marker.setAttribute(ATTR_DESCIPTION, description);
			if (data!=null) {
				// Only the toString text of the data is kept, not the object itself.
				marker.setAttribute(ATTR_DATA, data.toString());
			}
			marker.setAttribute(IMarker.SEVERITY, severity);
			return marker;
		} catch (CoreException e) {
		}
		return null;
	}

	public static IMarker[] getMarkers(IResource res){
		try {
			if (res == null)
				return new IMarker[0];
			
			// Passing true also matches subtypes of the marker type, and DEPTH_INFINITE searches
			// every descendant of the resource.
			return res.findMarkers(MARKER_ID, true, IResource.DEPTH_INFINITE);
		} catch (Exception e) {
			return new IMarker[0];
		}
	}
	
	public static void clearMarkers(IResource res){
		IMarker[] markers = getMarkers(res);
		for (int i = 0; i < markers.length; i++) {
			try {
				// A failed delete is skipped and the loop goes on with the remaining markers.
				markers[i].delete();
			} catch (CoreException e) {
			}
		}
	}

}
