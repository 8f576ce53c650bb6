/*
 * Answers UPnP ContentDirectory Browse requests from the shared ContentTree and turns the node
 * found by object ID into DIDL-Lite XML with jupnp's DIDLParser. An unknown ID gives an empty
 * result. An item, or a metadata request, gives that single object. A children request gives every
 * child container plus one page of the container's items. Any failure is rethrown as a
 * CANNOT_PROCESS ContentDirectoryException, and search is left to the jupnp base class.
 */
package com.apps.base.dlna.dms;

import android.util.Log;

import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;

import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class ContentDirectoryService extends AbstractContentDirectoryService {

	public ContentDirectoryService() { }

	@Override
	public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
			long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
		try {
			DIDLContent didl = new DIDLContent();
			ContentNode n = ContentTree.getNode(objectID);
			if (n == null) {
				return new BrowseResult("", 0, 0);
			}
			
			// An item is returned by itself whatever the browse flag is, with a count and total of
			// 1.
			if (n.isItem()) {
				didl.addItem(n.getItem());
				DIDLParser parser = new DIDLParser();
				return new BrowseResult(parser.generate(didl), 1, 1);
			} else if(browseFlag == BrowseFlag.METADATA) {
				didl.addContainer(n.getContainer());
				DIDLParser parser = new DIDLParser();
				return new BrowseResult(parser.generate(didl), 1, 1);
			} else {
				// Add containers first
				int i;
				// Every child container is added, and firstResult and maxResults do not page them.
				for (Container c : n.getContainer().getContainers()) {
					didl.addContainer(c);
				}
				
				// Add items
				i = (int)firstResult;
				if(n.getContainer().getItems()!=null) {
					// Paging covers items only: maxResults 0 means no limit, and a page that would
					// run past the end stops at the list size. With 10 items, firstResult 4 and
					// maxResults 3, the test 10 < 7 is false, so the second loop adds items 4, 5
					// and 6.
					if (maxResults == 0 || (long)n.getContainer().getItems().size() < firstResult + maxResults) {
						for (; i < n.getContainer().getItems().size(); i++) {
							didl.addItem((Item) n.getContainer().getItems().get(i));
						}
					} else {
						for (; i < (firstResult + maxResults); i++) {
							didl.addItem((Item) n.getContainer().getItems().get(i));
						}
					}
				}

				Log.e("ContentDirectoryService", n.getContainer().getItems().size()+"firstResult="+firstResult +"      maxResults="+maxResults+"    didl.getItems().size()="+ didl.getItems().size());
				
				DIDLParser parser = new DIDLParser();
				// The returned count counts only items, not the containers added above, while the
				// total is the container's child count.
				return new BrowseResult(parser.generate(didl), didl.getItems().size(), n.getContainer().getChildCount().intValue());
			}
		} catch (Exception ex){
			throw new ContentDirectoryException(
				ContentDirectoryErrorCode.CANNOT_PROCESS,
				ex.toString()
			);
		}
	}

	@Override
	public BrowseResult search(String containerId, String searchCriteria, String filter, long firstResult, long maxResults, SortCriterion[] orderBy) throws ContentDirectoryException {
		return super.search(containerId, searchCriteria, filter, firstResult, maxResults, orderBy);
	}

	
}
