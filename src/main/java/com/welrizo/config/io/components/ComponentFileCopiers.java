/*
 * Builds the lists of directory creators and file copiers for an install run, picking each by
 * whether its component singleton reports itself selected. dirCreators adds the explorer directory
 * creator only when the manager component is selected. copiers first attaches dependency data,
 * then appends copiers in a fixed order: explorer and manager, init-DB, shared files, remote
 * filtering, filtering service.
 */
package com.welrizo.config.io.components;

import com.welrizo.config.components.FilteringService;
import com.welrizo.config.components.Manager;
import com.welrizo.config.components.PolicyBroker;
import com.welrizo.config.components.SharedFiles;
import com.welrizo.config.components.WispProxyServer;
import com.welrizo.config.install.data.DependencyDataManager;
import com.welrizo.config.io.copiers.AbstractCopier;
import com.welrizo.config.io.copiers.ExplorerCopyFiles;
import com.welrizo.config.io.copiers.FSCopyFiles;
import com.welrizo.config.io.copiers.InitDBCopyFiles;
import com.welrizo.config.io.copiers.ManagerCopyFiles;
import com.welrizo.config.io.copiers.RemoteFilteringCopier;
import com.welrizo.config.io.copiers.SharedFilesCopier;
import com.welrizo.config.io.util.DirCreator;
import com.welrizo.config.io.util.ExplorerDirCreator;

import java.util.ArrayList;
import java.util.List;

public class ComponentFileCopiers {

    public List<DirCreator> dirCreators() {
        List<DirCreator> creators = new ArrayList<DirCreator>();

        if (Manager.getInstance().isSelected()) {
            creators.add(new ExplorerDirCreator());
        }

        return creators;
    }

    public List<AbstractCopier> copiers() {
        DependencyDataManager ddm = new DependencyDataManager();
        // This runs before any of the selection checks below, so those checks read component state
        // after it.
        ddm.attachDependencies();

        // When no component is selected, the returned list is empty rather than null.
        List<AbstractCopier> copiers = new ArrayList<AbstractCopier>();

        if (Manager.getInstance().isSelected()) {
            copiers.add(new ExplorerCopyFiles());
            copiers.add(new ManagerCopyFiles());
        }

        if (PolicyBroker.getInstance().isSelected()) {
            copiers.add(new InitDBCopyFiles());
        }

        if (SharedFiles.getInstance().isSelected()) {
            copiers.add(new SharedFilesCopier());
        }

        if (WispProxyServer.getInstance().isSelected()) {
            copiers.add(new RemoteFilteringCopier());
        }

        if (FilteringService.getInstance().isSelected()) {
            copiers.add(new FSCopyFiles());
        }

        return copiers;
    }
}
