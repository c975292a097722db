/*
 * Polls a disk directory on a background thread and loads changed files into a resource set. Each
 * pass sleeps for the path definition's interval, then walks the directory, descending into
 * subdirectories only when the definition is both recursive and vulturing. Every file newer than
 * the recorded time that passes the set's filters and extensions is put into its directory index.
 * For .class files the set's class loader is first flushed when dynamic class loading is on. The
 * newest accepted time becomes the next threshold, and stop ends the loop.
 */
package com.syrorio.fw.resource;

import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;

public class EboResourceRecursiveVulture implements Runnable {
	private boolean verbose = true;
	private EboResource resourceSet;
	private String resourceSetName;
	private EboResourceMeta.PathDefinition pathDefinition;
	private long lastModified;
	/**
	 * Set by stop; the loop checks it before and after each sleep, and the walk checks it before
	 * descending.
	 */
	private boolean stop = false;

	/**
	 * Created once by ctx and reused by every artifact call.
	 */
	private EbiContext tempCtx = null;

	/**
	 * Clearing the definition makes hasPathDefinition false, so a loop that wakes from sleep exits
	 * as well.
	 */
	public void stop() {
		stop = true;
		EboResourceClassLoader.flushClassLoader(resourceSetName, getClassLoader());
		resourceSet = null;
		pathDefinition = null;
	}

	/**
	 * The threshold starts at construction time, so only files changed afterwards are loaded. A
	 * failure to create the context here is ignored, and ctx tries again on first use.
	 */
	public EboResourceRecursiveVulture(EboResource resourceSet, EboResourceMeta.PathDefinition pathDef, boolean verbose) {
		this.verbose = verbose;
		setResourceSet(resourceSet);
		setPathDefinition(pathDef);
		setLastModified(System.currentTimeMillis());
		try {
			ctx();
		} catch (Exception e) {

		}
	}

	public void run() {
		try {
			if (verbose) {
				System.out.println("exteNd Director " + resourceSetName + " vulture hatched for " + getPathDefinition().getID());
			}
			// An exception, including an interrupt during sleep, also ends the loop after it is
			// printed.
			while (!stop && hasPathDefinition()) {
				Thread.sleep(getPathDefinition().vultureInterval);
				if (!stop && hasPathDefinition()) {
					setLastModified(processDisk(getLastModified(), getPathDefinition().diskPath));
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		if (verbose) {
			System.out.println("exteNd Director " + resourceSetName + " vulture stopped " + this);
		}
	}

	private EbiContext ctx() throws Exception {
		if (tempCtx == null) {
			tempCtx = EboFactory.createEbiContext();
		}
		return tempCtx;
	}

	private String flip(String diskPath) {
		if (diskPath == null) {
			return diskPath;
		}
		return diskPath.replace('\\', '/');
	}

	/**
	 * Returns the given time raised to the newest accepted file time. Files are compared against
	 * the field value from before the pass, not the running local. For example, with a threshold
	 * of 1000, files stamped 1200 and 1100 are both loaded and 1200 is returned.
	 */
	private long processDisk(long lastModified, String diskDir) {
		EbiArtifact dir = null;
		try {

			dir = EboFactory.getArtifact(diskDir);
			if (dir.isDirectory(ctx())) {
				EbiArtifact[] files = dir.listArtifacts(ctx());
				EbiArtifact f = null;

				for (int i = 0; i < files.length; i++) {
					f = files[i];

					if (!stop && f.isDirectory(ctx())) {

						String diskDir2 = flip(f.getAbsolutePath());
						if (getPathDefinition().recursive && getPathDefinition().vulturing) {
							lastModified = processDisk(lastModified, diskDir2);
						}
					} else {
						long lastModifiedMillisecs = f.getLastModified(ctx());
						if (lastModifiedMillisecs > getLastModified()) {
							// Maps the scanned directory, relative to the definition's root, to a
							// set directory name; files whose directory has no index are skipped.
							String setName = getResourceSet().getMeta().getDirectoryNameFromHeuristic(getPathDefinition().diskPath, diskDir);
							EboResource.Indexes index = getResourceSet().getDirectoryIndexes(setName);
							if (index != null) {
								String fileNameTmp = getResourceSet().getElementName(f.getAbsolutePath());

								if (!getResourceSet().isFilteredOut(setName, getPathDefinition().filters)
										&& getResourceSet().isValidExtension(fileNameTmp, getPathDefinition().extensions)) {

									// The flush runs before the new class bytes are put into the
									// index.
									if (f.getName().endsWith(".class") && getPathDefinition().dynamicClassLoading) {
										if (verbose) {
											System.out.println("exteNd Director " + resourceSetName + " flushing classloader with parent loader "
													+ getClassLoader());
										}
										EboResourceClassLoader.flushClassLoader(resourceSetName, getClassLoader());
									}

									index.put(setName, f.getAbsolutePath(), fileNameTmp,
											getResourceSet().readDiskDirectoryEntry(f), lastModifiedMillisecs);
									if (verbose) {
										System.out.println("exteNd Director " + resourceSetName + " vulture put " + fileNameTmp + " into " + setName
												+ " from " + getPathDefinition().diskPath);
									}

									// Only accepted files raise the returned time.
									if (lastModifiedMillisecs > lastModified) {
										lastModified = lastModifiedMillisecs;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure ends the walk of this directory and returns the time reached so far.
			System.out.println("EboResourceRecursiveVulture " + e);
		}
		return lastModified;
	}

	/**
	 * The context loader of the calling thread; when called from run, that is the vulture thread.
	 */
	private ClassLoader getClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}

	private void setResourceSet(EboResource resourceSet) {
		this.resourceSet = resourceSet;
		if (this.resourceSet != null) {
			this.resourceSetName = this.resourceSet.getName();
		}
	}

	private EboResource getResourceSet() {
		return resourceSet;
	}

	private void setPathDefinition(EboResourceMeta.PathDefinition pathDefinition) {
		this.pathDefinition = pathDefinition;
	}

	public EboResourceMeta.PathDefinition getPathDefinition() {
		return pathDefinition;
	}

	public boolean hasPathDefinition() {
		return getPathDefinition() != null;
	}

	private void setLastModified(long val) {
		lastModified = val;
	}

	private long getLastModified() {
		return lastModified;
	}
}
