/*
 * Carries monitoring calls between processes over Android binder: callers hold an IMonitor, the
 * serving side extends the nested Stub, and the private Proxy stands in for a Stub that lives in
 * another process. A Proxy call writes the interface token and then the arguments into a Parcel,
 * sends it with transact under a fixed integer code, and rethrows any exception reported in the
 * reply. Stub.onTransact switches on that code, checks the token, reads the arguments back in the
 * same order, calls the matching abstract method on the subclass, and writes an exception header
 * plus any boolean result. asInterface hands back the local Stub when the binder is in the same
 * process and a new Proxy otherwise. For that reason each method's code, argument order and
 * argument types must stay identical in Proxy and in onTransact.
 */
package com.alibaba.mtl.appmonitor;

/**
 * 
 * Monitoring Using AIDL
 * 
 */
public interface IMonitor extends android.os.IInterface {
	/**
	 * Takes no arguments, so the Proxy sends only the interface token under its own code. Every
	 * method here declares RemoteException because a Proxy call can fail while crossing processes,
	 * and readException rethrows whatever exception the reply reports.
	 */
	public void start() throws android.os.RemoteException;

	/**
	 * The channel string is the only argument. writeString and readString carry null as null, so a
	 * null channel reaches the implementation unchanged.
	 */
	public void setChannel(java.lang.String channel)
			throws android.os.RemoteException;

	/**
	 * Like start, this sends only the token under its own code; the two differ on the wire only in
	 * the transaction number.
	 */
	public void stop() throws android.os.RemoteException;

	/**
	 * Sends no arguments; the Stub dispatches it to reset() on the serving object.
	 */
	public void reset() throws android.os.RemoteException;

	/**
	 * Sends no arguments. This is a different call from unregisterPoint, which names one module
	 * and monitor point.
	 */
	public void unregister() throws android.os.RemoteException;

	/**
	 * The int crosses as a plain 32-bit value. This file applies no range check, so zero or
	 * negative values reach the implementation as given.
	 */
	public void setCacheInterval(int cacheInterval)
			throws android.os.RemoteException;

	/**
	 * Sends one int. The Stub reads it into a local named interval, the same as the other interval
	 * setters.
	 */
	public void setStatisticsInterval(int interval)
			throws android.os.RemoteException;

	/**
	 * Both arguments are ints and are written eventId first, then interval. Swapping the order on
	 * only one side would not fail; it would silently swap the two values.
	 */
	public void setEventStatisticsInterval(int eventId, int interval)
			throws android.os.RemoteException;

	/**
	 * Sends one int with no range check in this file.
	 */
	public void setReportInterval(int interval) throws android.os.RemoteException;

	/**
	 * Sends one int under its own code; the value passes unchanged.
	 */
	public void setAlarmInterval(int interval) throws android.os.RemoteException;

	/**
	 * Sends one int under its own code; the value passes unchanged.
	 */
	public void setRetryInterval(int interval) throws android.os.RemoteException;

	/**
	 * setSampling, setSamplingRate and setEventSamplingRate have the same int signature but
	 * separate transaction codes, so the code alone decides which implementation method runs.
	 */
	public void setSampling(int sampleRate) throws android.os.RemoteException;

	/**
	 * Sends one int. It is told apart from setSampling only by its transaction code.
	 */
	public void setSamplingRate(int sampleRate)
			throws android.os.RemoteException;

	/**
	 * Sends one int. Note that no event id travels with it, unlike setEventStatisticsInterval.
	 */
	public void setEventSamplingRate(int sampleRate)
			throws android.os.RemoteException;

	/**
	 * The boolean goes as int 1 or 0, followed by three strings in the order appkey, secret,
	 * authcode. Because all three are strings, reordering them on one side would pass the wrong
	 * values without any error.
	 */
	public void setAuthInfo(boolean isSecurity, java.lang.String appkey,
			java.lang.String secret, java.lang.String authcode)
			throws android.os.RemoteException;

	/**
	 * Sends one int under its own code; this file does not check its range.
	 */
	public void setCrashSamplingRate(int sampleRate)
			throws android.os.RemoteException;

	/**
	 * Sends one int under its own code; this file does not check its range.
	 */
	public void setTraceSamplingRate(int sampleRate)
			throws android.os.RemoteException;

	/**
	 * The map travels through Parcel.writeMap and arrives as a HashMap whatever Map class the
	 * caller used. Every key and value must be a type Parcel can write, otherwise marshalling
	 * fails in the caller before transact runs.
	 */
	public void sendCustomParams(java.util.Map param)
			throws android.os.RemoteException;

	/**
	 * The flag goes as int 1 or 0; the Stub turns any nonzero int back into true.
	 */
	public void setEnabled(boolean enabled) throws android.os.RemoteException;

	/**
	 * The boolean result comes back as an int after the exception header. The Proxy treats any
	 * nonzero int as true.
	 */
	public boolean isEnabled(java.lang.String module, java.lang.String monitorPoint)
			throws android.os.RemoteException;

	/**
	 * Same wire shape as isEnabled: two strings out, one int-encoded boolean back.
	 */
	public boolean isRegistered(java.lang.String moduleId,
			java.lang.String monitorId) throws android.os.RemoteException;

	/**
	 * Same wire shape as isEnabled and isRegistered, told apart only by its transaction code.
	 */
	public boolean isSampled(java.lang.String moduleId,
			java.lang.String monitorId) throws android.os.RemoteException;

	/**
	 * Two strings out, one int-encoded boolean back, under its own code.
	 */
	public boolean isUploadEnabled(java.lang.String moduleId,
			java.lang.String monitorId) throws android.os.RemoteException;

	/**
	 * The MeasureSet is optional on the wire. A 1 marker followed by its parcel data, or a 0
	 * marker alone, lets null arrive at the implementation as null.
	 */
	public void registerMeasureSet(java.lang.String module, java.lang.String monitorPoint, com.alibaba.mtl.appmonitor.model.MeasureSet ms)
			throws android.os.RemoteException;

	/**
	 * Same as registerMeasureSet, plus one boolean written after the set's data. It must be read
	 * after the set's data too.
	 */
	public void registerMeasureSetDetail(java.lang.String module, java.lang.String monitorPoint,
			com.alibaba.mtl.appmonitor.model.MeasureSet ms,
			boolean isCommitDetail) throws android.os.RemoteException;

	/**
	 * Writes two optional objects, each with its own 1/0 marker, measure set first and then
	 * dimension set. Either or both may be null.
	 */
	public void registerSets(java.lang.String module, java.lang.String monitorPoint, com.alibaba.mtl.appmonitor.model.MeasureSet ms,
			com.alibaba.mtl.appmonitor.model.DimensionSet ds)
			throws android.os.RemoteException;

	/**
	 * Has the same layout as registerSets, with a trailing boolean written after both optional
	 * sets.
	 */
	public void registerSetsDetail(java.lang.String module, java.lang.String monitorPoint, com.alibaba.mtl.appmonitor.model.MeasureSet ms,
			com.alibaba.mtl.appmonitor.model.DimensionSet ds, boolean isCommitDetail)
			throws android.os.RemoteException;

	/**
	 * Through a Proxy the Transaction is sent by value: the far side builds a fresh object from
	 * the parcel and nothing is read back. Changes the implementation makes to it do not reach the
	 * caller's object. Through a local Stub the same object is passed directly.
	 */
	public void beginTransaction(com.alibaba.mtl.appmonitor.Transaction transaction, java.lang.String module)
			throws android.os.RemoteException;

	/**
	 * The Transaction is written before the string, the reverse of most methods here where strings
	 * come first. The Stub reads it in that order.
	 */
	public void endTransaction(com.alibaba.mtl.appmonitor.Transaction transaction, java.lang.String eventName)
			throws android.os.RemoteException;

	/**
	 * Sends three strings in order: moduleId, monitorId, measureName.
	 */
	public void resetMeasure(java.lang.String moduleId,
			java.lang.String monitorId, java.lang.String measureName)
			throws android.os.RemoteException;

	/**
	 * Sends two strings; only the token and those strings travel.
	 */
	public void unregisterPoint(java.lang.String module, java.lang.String monitorPoint)
			throws android.os.RemoteException;

	/**
	 * Same three-string layout as resetMeasure, told apart by its transaction code.
	 */
	public void removeMeasure(java.lang.String moduleId,
			java.lang.String monitorId, java.lang.String measureName)
			throws android.os.RemoteException;

	/**
	 * Sends three strings; argument may be null.
	 */
	public void commitEvent(java.lang.String componentId,
			java.lang.String monitorId, java.lang.String argument)
			throws android.os.RemoteException;

	/**
	 * The double crosses as a 64-bit value, so fractions and special values such as NaN arrive
	 * unchanged.
	 */
	public void commitValue(java.lang.String componentId,
			java.lang.String monitorId, double value)
			throws android.os.RemoteException;

	/**
	 * Same wire shape as commitValue and commitStatValue; only the transaction code selects which
	 * method runs.
	 */
	public void commitCount(java.lang.String componentId,
			java.lang.String monitorId, double value)
			throws android.os.RemoteException;

	/**
	 * The optional DimensionValueSet, with its marker, sits between the strings and the double.
	 * Moving it on one side would misread the double.
	 */
	public void commitDimensionValue(java.lang.String moduleId, java.lang.String monitorId, com.alibaba.mtl.appmonitor.model.DimensionValueSet dvs,
			double value) throws android.os.RemoteException;

	/**
	 * Sends two optional value sets, each with its own marker, dimension set first and then
	 * measure set.
	 */
	public void commitDimensionMeasure(java.lang.String moduleId, java.lang.String monitorId, com.alibaba.mtl.appmonitor.model.DimensionValueSet dvs,
			com.alibaba.mtl.appmonitor.model.MeasureValueSet mvs) throws android.os.RemoteException;

	/**
	 * Sends two strings and a double, the same layout as commitValue.
	 */
	public void commitStatValue(java.lang.String componentId,
			java.lang.String monitorId, double value)
			throws android.os.RemoteException;

	/**
	 * Sends four strings, any of which may be null.
	 */
	public void commitError(java.lang.String componentId,
			java.lang.String monitorId, java.lang.String errorCode,
			java.lang.String description) throws android.os.RemoteException;

	/**
	 * Sends five strings. errorArg comes third, ahead of errorCode, which is not the position
	 * errorCode has in commitError.
	 */
	public void commitErrorWithArg(java.lang.String componentId,
			java.lang.String monitorId, java.lang.String errorArg,
			java.lang.String errorCode, java.lang.String description)
			throws android.os.RemoteException;

	/**
	 * Sends three strings and a double.
	 */
	public void commitArgValue(java.lang.String componentId,
			java.lang.String monitorId, java.lang.String errorArg, double value)
			throws android.os.RemoteException;

	/**
	 * Sends three strings followed by three doubles in the order min, max, default_. This file
	 * does not check that min is at most max or that default_ lies between them.
	 */
	public void registerMeasure(java.lang.String componentId,
			java.lang.String monitorId, java.lang.String measureName,
			double min, double max, double default_) throws android.os.RemoteException;

	/**
	 * Serving-side base class. A subclass implements the IMonitor methods, and onTransact turns
	 * each incoming parcel into one call on them. Because it is a Binder, the same object can be
	 * handed out as an IBinder and found again in-process through its attached descriptor.
	 */
	abstract class Stub extends android.os.Binder implements
			com.alibaba.mtl.appmonitor.IMonitor {
		private static class Proxy implements
				com.alibaba.mtl.appmonitor.IMonitor {
			/**
			 * The remote binder every call goes through. It is set once in the constructor and
			 * never replaced.
			 */
			private android.os.IBinder binder;

			/**
			 * Only asInterface constructs this, after the local lookup has failed.
			 */
			Proxy(android.os.IBinder remote) {
				binder = remote;
			}

			/**
			 * Returns the remote binder rather than this wrapper, so the proxy can be passed on or
			 * compared by its underlying binder.
			 */
			public android.os.IBinder asBinder() {
				return binder;
			}

			/**
			 * Sets the pattern each Proxy method follows. It takes two parcels from the pool,
			 * writes the token, sends the call and checks the reply header, and in finally returns
			 * both parcels even if transact or readException throws.
			 */
			public void start() throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					// This literal must equal DESCRIPTOR, because the Stub's enforceInterface
					// compares the two and rejects the call when they differ.
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// Flags 0 makes this a two-way call: the thread waits until the Stub has
					// filled _out.
					binder.transact(IMPL_TRANSACTION_start, _in, _out, 0);
					// The reply header is read first. An exception the far side reported is
					// rethrown here, before any result is read.
					_out.readException();
				} finally {
					// Both parcels go back to the pool in finally, so no call leaks them on either
					// the success or the failure path.
					_out.recycle();
					_in.recycle();
				}
			}

			public void setChannel(java.lang.String channel)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// A null channel is written as a null marker, and readString on the Stub side
					// returns null.
					_in.writeString(channel);
					binder.transact(IMPL_TRANSACTION_setChannel, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void stop() throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					binder.transact(IMPL_TRANSACTION_stop, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void reset() throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					binder.transact(IMPL_TRANSACTION_reset, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void unregister() throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					binder.transact(IMPL_TRANSACTION_unregister, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setCacheInterval(int cacheInterval)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// Exactly one int follows the token; the Stub reads exactly one int for this
					// code.
					_in.writeInt(cacheInterval);
					binder.transact(IMPL_TRANSACTION_setCacheInterval, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setStatisticsInterval(int interval)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(interval);
					binder.transact(IMPL_TRANSACTION_setStatisticsInterval,
							_in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setEventStatisticsInterval(int eventId, int interval)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// eventId must be written first. The Stub reads two ints and binds the first
					// to eventId.
					_in.writeInt(eventId);
					_in.writeInt(interval);
					binder.transact(IMPL_TRANSACTION_setEventStatisticsInterval,
							_in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setReportInterval(int interval)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(interval);
					binder.transact(IMPL_TRANSACTION_setReportInterval, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setAlarmInterval(int interval)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(interval);
					binder.transact(IMPL_TRANSACTION_setAlarmInterval, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setRetryInterval(int interval)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(interval);
					binder.transact(IMPL_TRANSACTION_setRetryInterval, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setSampling(int sampleRate)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// Same single-int body as setSamplingRate and setEventSamplingRate; only the
					// constant passed to transact differs.
					_in.writeInt(sampleRate);
					binder.transact(IMPL_TRANSACTION_setSampling, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setSamplingRate(int sampleRate)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(sampleRate);
					binder.transact(IMPL_TRANSACTION_setSamplingRate, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setEventSamplingRate(int sampleRate)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(sampleRate);
					binder.transact(IMPL_TRANSACTION_setEventSamplingRate, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setAuthInfo(boolean isSecurity,
					java.lang.String appkey, java.lang.String secret,
					java.lang.String authcode) throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// The boolean is encoded as 1 or 0. Parcel writes no booleans here, so the
					// Stub decodes it with a nonzero test.
					_in.writeInt(((isSecurity) ? (1) : (0)));
					// The three strings follow the flag in this order. The Stub reads them back
					// positionally, so the order is the only thing that tells them apart.
					_in.writeString(appkey);
					_in.writeString(secret);
					_in.writeString(authcode);
					binder.transact(IMPL_TRANSACTION_setAuthInfo, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setCrashSamplingRate(int sampleRate)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(sampleRate);
					binder.transact(IMPL_TRANSACTION_setCrashSamplingRate, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setTraceSamplingRate(int sampleRate)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeInt(sampleRate);
					binder.transact(IMPL_TRANSACTION_setTraceSamplingRate, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void sendCustomParams(java.util.Map param)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// writeMap writes each entry through Parcel's generic value encoding. A value
					// type Parcel cannot encode makes this line throw before transact is reached.
					_in.writeMap(param);
					binder.transact(IMPL_TRANSACTION_sendCustomParams, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void setEnabled(boolean enabled)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// true becomes 1 and false becomes 0. The Stub maps any nonzero int to true.
					_in.writeInt(((enabled) ? (1) : (0)));
					binder.transact(IMPL_TRANSACTION_setEnabled, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public boolean isEnabled(java.lang.String module, java.lang.String monitorPoint)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				// _result is declared outside the try so it can be returned after finally has
				// recycled the parcels.
				boolean _result;
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(module);
					_in.writeString(monitorPoint);
					binder.transact(IMPL_TRANSACTION_isEnabled, _in, _out, 0);
					_out.readException();
					// The result int is read only after readException, matching the Stub's order
					// of header then value. For example, a reply of header plus 1 yields true and
					// header plus 0 yields false.
					_result = ((0 != _out.readInt()) ? (true) : (false));
				} finally {
					_out.recycle();
					_in.recycle();
				}
				return _result;
			}

			public boolean isRegistered(java.lang.String moduleId,
					java.lang.String monitorId) throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				boolean _result;
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(moduleId);
					_in.writeString(monitorId);
					binder.transact(IMPL_TRANSACTION_isRegistered, _in, _out, 0);
					_out.readException();
					// Same decoding as isEnabled: any nonzero int means true.
					_result = ((0 != _out.readInt()) ? (true) : (false));
				} finally {
					_out.recycle();
					_in.recycle();
				}
				return _result;
			}

			public boolean isSampled(java.lang.String moduleId,
					java.lang.String monitorId) throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				boolean _result;
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(moduleId);
					_in.writeString(monitorId);
					binder.transact(IMPL_TRANSACTION_isSampled, _in, _out, 0);
					_out.readException();
					// Same decoding as isEnabled: any nonzero int means true.
					_result = ((0 != _out.readInt()) ? (true) : (false));
				} finally {
					_out.recycle();
					_in.recycle();
				}
				return _result;
			}

			public boolean isUploadEnabled(java.lang.String moduleId,
					java.lang.String monitorId) throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				boolean _result;
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(moduleId);
					_in.writeString(monitorId);
					binder.transact(IMPL_TRANSACTION_isUploadEnabled, _in, _out, 0);
					_out.readException();
					// Same decoding as isEnabled: any nonzero int means true.
					_result = ((0 != _out.readInt()) ? (true) : (false));
				} finally {
					_out.recycle();
					_in.recycle();
				}
				return _result;
			}

			public void registerMeasureSet(java.lang.String module, java.lang.String monitorPoint,
					com.alibaba.mtl.appmonitor.model.MeasureSet ms)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(module);
					_in.writeString(monitorPoint);
					// The marker lets the Stub tell null from a real set: 1 means a MeasureSet's
					// parcel data follows, 0 means nothing follows and the Stub passes null.
					if ((ms != null)) {
						_in.writeInt(1);
						// Flags 0 is passed to writeToParcel; no special write flags are used for
						// these objects.
						ms.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					binder.transact(IMPL_TRANSACTION_registerMeasureSet, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void registerMeasureSetDetail(java.lang.String module,
					java.lang.String monitorPoint,
					com.alibaba.mtl.appmonitor.model.MeasureSet ms,
					boolean isCommitDetail) throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(module);
					_in.writeString(monitorPoint);
					if ((ms != null)) {
						_in.writeInt(1);
						ms.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					// The boolean is written after the optional set. When ms is null, only the 0
					// marker comes before it.
					_in.writeInt(((isCommitDetail) ? (1) : (0)));
					binder.transact(IMPL_TRANSACTION_registerMeasureSetDetail,
							_in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void registerSets(java.lang.String module, java.lang.String monitorPoint,
					com.alibaba.mtl.appmonitor.model.MeasureSet ms,
					com.alibaba.mtl.appmonitor.model.DimensionSet ds)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(module);
					_in.writeString(monitorPoint);
					if ((ms != null)) {
						_in.writeInt(1);
						ms.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					// The second optional object gets its own marker. With ms null and ds present,
					// the parcel holds the two strings, then 0, then 1 and the DimensionSet data.
					if ((ds != null)) {
						_in.writeInt(1);
						ds.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					binder.transact(IMPL_TRANSACTION_registerSets, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void registerSetsDetail(java.lang.String module, java.lang.String monitorPoint,
					com.alibaba.mtl.appmonitor.model.MeasureSet ms,
					com.alibaba.mtl.appmonitor.model.DimensionSet ds, boolean isCommitDetail)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(module);
					_in.writeString(monitorPoint);
					if ((ms != null)) {
						_in.writeInt(1);
						ms.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					if ((ds != null)) {
						_in.writeInt(1);
						ds.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					// The boolean comes last, after both markers and whatever set data they
					// announce.
					_in.writeInt(((isCommitDetail) ? (1) : (0)));
					binder.transact(IMPL_TRANSACTION_registerSetsDetail, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void beginTransaction(
					com.alibaba.mtl.appmonitor.Transaction transaction, java.lang.String module)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					// The Transaction is written before the module string. This order is the
					// reverse of registerMeasureSet's and must match the Stub's reads.
					if ((transaction != null)) {
						_in.writeInt(1);
						transaction.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					// The module string follows the Transaction's marker and data.
					_in.writeString(module);
					binder.transact(IMPL_TRANSACTION_beginTransaction, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void endTransaction(
					com.alibaba.mtl.appmonitor.Transaction transaction, java.lang.String eventName)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					if ((transaction != null)) {
						_in.writeInt(1);
						// After transact nothing is read back into transaction, so the caller's
						// object keeps its pre-call state whatever the far side did.
						transaction.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					// eventName follows the Transaction data, mirroring beginTransaction's layout.
					_in.writeString(eventName);
					binder.transact(IMPL_TRANSACTION_endTransaction, _in, _out,
							0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void resetMeasure(java.lang.String moduleId,
					java.lang.String monitorId, java.lang.String measureName)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(moduleId);
					_in.writeString(monitorId);
					// Three strings in fixed order; the Stub binds them positionally to moduleId,
					// monitorId and measureName.
					_in.writeString(measureName);
					binder.transact(IMPL_TRANSACTION_resetMeasure, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void unregisterPoint(java.lang.String module, java.lang.String monitorPoint)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(module);
					// Two strings after the token, then the blocking transact.
					_in.writeString(monitorPoint);
					binder.transact(IMPL_TRANSACTION_unregisterPoint, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void removeMeasure(java.lang.String moduleId,
					java.lang.String monitorId, java.lang.String measureName)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(moduleId);
					_in.writeString(monitorId);
					// Same layout as resetMeasure; only the transaction code differs.
					_in.writeString(measureName);
					binder.transact(IMPL_TRANSACTION_removeMeasure, _in, _out,
							0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitEvent(java.lang.String componentId,
					java.lang.String monitorId, java.lang.String argument)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					// argument is the third string and may be null.
					_in.writeString(argument);
					binder.transact(IMPL_TRANSACTION_commitEvent, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitValue(java.lang.String componentId,
					java.lang.String monitorId, double value)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					// writeDouble keeps the full 64-bit value, so no precision is lost crossing
					// processes.
					_in.writeDouble(value);
					binder.transact(IMPL_TRANSACTION_commitValue, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitCount(java.lang.String componentId,
					java.lang.String monitorId, double value)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					// Same layout as commitValue; the code alone selects commitCount on the far
					// side.
					_in.writeDouble(value);
					binder.transact(IMPL_TRANSACTION_commitCount, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitDimensionValue(java.lang.String moduleId,
					java.lang.String monitorId,
					com.alibaba.mtl.appmonitor.model.DimensionValueSet dvs, double value)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(moduleId);
					_in.writeString(monitorId);
					// The optional value set goes between the strings and the double, with a 1/0
					// marker.
					if ((dvs != null)) {
						_in.writeInt(1);
						dvs.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					// The double is written after the optional set's data, and the Stub reads it
					// only after it has finished reading the set.
					_in.writeDouble(value);
					binder.transact(IMPL_TRANSACTION_commitDimensionValue, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitDimensionMeasure(java.lang.String moduleId,
					java.lang.String monitorId,
					com.alibaba.mtl.appmonitor.model.DimensionValueSet dvs,
					com.alibaba.mtl.appmonitor.model.MeasureValueSet mvs)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(moduleId);
					_in.writeString(monitorId);
					if ((dvs != null)) {
						_in.writeInt(1);
						dvs.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					// The second optional object has its own marker, so any of the four null and
					// non-null combinations of dvs and mvs can be sent.
					if ((mvs != null)) {
						_in.writeInt(1);
						mvs.writeToParcel(_in, 0);
					} else {
						_in.writeInt(0);
					}
					binder.transact(IMPL_TRANSACTION_commitDimensionMeasure,
							_in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitStatValue(java.lang.String componentId,
					java.lang.String monitorId, double value)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					// Same string, string, double layout as commitValue, under a different code.
					_in.writeDouble(value);
					binder.transact(IMPL_TRANSACTION_commitStatValue, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitError(java.lang.String componentId,
					java.lang.String monitorId, java.lang.String errorCode,
					java.lang.String description) throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					// errorCode is written third here, while in commitErrorWithArg errorArg takes
					// that slot.
					_in.writeString(errorCode);
					_in.writeString(description);
					binder.transact(IMPL_TRANSACTION_commitError, _in, _out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitErrorWithArg(java.lang.String componentId,
					java.lang.String monitorId, java.lang.String errorArg,
					java.lang.String errorCode, java.lang.String description)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					// errorArg comes before errorCode; the Stub reads five strings in this same
					// order.
					_in.writeString(errorArg);
					_in.writeString(errorCode);
					_in.writeString(description);
					binder.transact(IMPL_TRANSACTION_commitErrorWithArg, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			public void commitArgValue(java.lang.String componentId,
					java.lang.String monitorId, java.lang.String errorArg,
					double value) throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					// Unlike commitValue, one extra string precedes the double.
					_in.writeString(errorArg);
					_in.writeDouble(value);
					binder.transact(IMPL_TRANSACTION_commitArgValue, _in, _out,
							0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

			// Sent with the interface token; the stub reads the arguments in this order.
			public void registerMeasure(java.lang.String componentId, java.lang.String monitorId,
					java.lang.String measureName, double min, double max, double default_)
					throws android.os.RemoteException {
				android.os.Parcel _in = android.os.Parcel.obtain();
				android.os.Parcel _out = android.os.Parcel.obtain();
				try {
					_in.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
					_in.writeString(componentId);
					_in.writeString(monitorId);
					_in.writeString(measureName);
					// The three doubles go as min, max, then default_. All three are doubles, so a
					// reorder would not fail and would only swap values.
					_in.writeDouble(min);
					_in.writeDouble(max);
					_in.writeDouble(default_);
					binder.transact(IMPL_TRANSACTION_registerMeasure, _in,
							_out, 0);
					_out.readException();
				} finally {
					_out.recycle();
					_in.recycle();
				}
			}

		}

		/**
		 * Written as the first item of every call and returned for INTERFACE_TRANSACTION. It must
		 * equal the literal the Proxy writes in each method.
		 */
		private static final java.lang.String DESCRIPTOR = "com.alibaba.mtl.appmonitor.IMonitor";
		/**
		 * The codes use offsets 0 through 41 from FIRST_CALL_TRANSACTION, one per method with none
		 * repeated, which the switch in onTransact needs. The offsets do not follow declaration
		 * order, and any peer in another process must use the same number for each method.
		 */
		static final int IMPL_TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int IMPL_TRANSACTION_setChannel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int IMPL_TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int IMPL_TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int IMPL_TRANSACTION_unregister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int IMPL_TRANSACTION_setCacheInterval = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int IMPL_TRANSACTION_setStatisticsInterval = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int IMPL_TRANSACTION_setEventStatisticsInterval = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int IMPL_TRANSACTION_setReportInterval = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
		static final int IMPL_TRANSACTION_setAlarmInterval = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
		static final int IMPL_TRANSACTION_setRetryInterval = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
		static final int IMPL_TRANSACTION_setSampling = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int IMPL_TRANSACTION_setSamplingRate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int IMPL_TRANSACTION_setEventSamplingRate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
		static final int IMPL_TRANSACTION_setAuthInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int IMPL_TRANSACTION_setCrashSamplingRate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
		static final int IMPL_TRANSACTION_setTraceSamplingRate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
		static final int IMPL_TRANSACTION_sendCustomParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int IMPL_TRANSACTION_setEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int IMPL_TRANSACTION_isEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int IMPL_TRANSACTION_isRegistered = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
		static final int IMPL_TRANSACTION_isSampled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
		static final int IMPL_TRANSACTION_isUploadEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
		static final int IMPL_TRANSACTION_registerMeasureSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int IMPL_TRANSACTION_registerMeasureSetDetail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int IMPL_TRANSACTION_registerSets = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int IMPL_TRANSACTION_registerSetsDetail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int IMPL_TRANSACTION_beginTransaction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
		static final int IMPL_TRANSACTION_endTransaction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
		static final int IMPL_TRANSACTION_resetMeasure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
		static final int IMPL_TRANSACTION_unregisterPoint = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
		static final int IMPL_TRANSACTION_removeMeasure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
		static final int IMPL_TRANSACTION_commitEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
		static final int IMPL_TRANSACTION_commitValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int IMPL_TRANSACTION_commitCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
		static final int IMPL_TRANSACTION_commitDimensionValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
		static final int IMPL_TRANSACTION_commitDimensionMeasure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
		static final int IMPL_TRANSACTION_commitStatValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
		static final int IMPL_TRANSACTION_commitError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
		static final int IMPL_TRANSACTION_commitErrorWithArg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
		static final int IMPL_TRANSACTION_commitArgValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int IMPL_TRANSACTION_registerMeasure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);

		/**
		 * attachInterface registers this object under DESCRIPTOR. queryLocalInterface can then
		 * return it directly in the same process and skip parceling.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the binder's own IMonitor when it is local, or a Proxy
		 * that forwards calls across processes.
		 */
		public static com.alibaba.mtl.appmonitor.IMonitor asInterface(
				android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds an interface only when a Stub in this process attached one
			// under DESCRIPTOR, so a remote binder yields null here.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof check guards against some other interface having been attached under
			// the same descriptor.
			if (((iin != null) && (iin instanceof com.alibaba.mtl.appmonitor.IMonitor))) {
				return ((com.alibaba.mtl.appmonitor.IMonitor) iin);
			}
			// A new Proxy is created on each call for a remote binder; instances are not cached in
			// this file.
			return new Proxy(obj);
		}

		/**
		 * A Stub is its own binder, so this returns the object itself.
		 */
		public android.os.IBinder asBinder() {
			return this;
		}

		/**
		 * Returning true tells Binder the code was handled. Codes not listed fall through to the
		 * Binder base class.
		 */
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			case IMPL_TRANSACTION_start: {
				// Reads the token the Proxy wrote first and checks it against DESCRIPTOR, so a
				// parcel written for another interface is rejected before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				start();
				// The exception header must come before any result, because the Proxy calls
				// readException first. If the method above throws, this line is not reached and
				// the exception leaves onTransact.
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setChannel: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String channel;
				// readString returns null when the Proxy wrote a null string.
				channel = data.readString();
				setChannel(channel);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_stop: {
				data.enforceInterface(DESCRIPTOR);
				stop();
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_reset: {
				data.enforceInterface(DESCRIPTOR);
				reset();
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_unregister: {
				data.enforceInterface(DESCRIPTOR);
				unregister();
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setCacheInterval: {
				data.enforceInterface(DESCRIPTOR);
				int interval;
				// setCacheInterval's value is read into a local named interval; only its position
				// in the parcel matters.
				interval = data.readInt();
				setCacheInterval(interval);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setStatisticsInterval: {
				data.enforceInterface(DESCRIPTOR);
				int interval;
				interval = data.readInt();
				setStatisticsInterval(interval);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setEventStatisticsInterval: {
				data.enforceInterface(DESCRIPTOR);
				int eventId;
				// The first int is eventId and the second is interval, in the order the Proxy
				// wrote them.
				eventId = data.readInt();
				int interval;
				interval = data.readInt();
				setEventStatisticsInterval(eventId, interval);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setReportInterval: {
				data.enforceInterface(DESCRIPTOR);
				int interval;
				interval = data.readInt();
				setReportInterval(interval);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setAlarmInterval: {
				data.enforceInterface(DESCRIPTOR);
				int interval;
				interval = data.readInt();
				setAlarmInterval(interval);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setRetryInterval: {
				data.enforceInterface(DESCRIPTOR);
				int interval;
				interval = data.readInt();
				setRetryInterval(interval);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setSampling: {
				data.enforceInterface(DESCRIPTOR);
				int sampleRate;
				sampleRate = data.readInt();
				setSampling(sampleRate);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setSamplingRate: {
				data.enforceInterface(DESCRIPTOR);
				int sampleRate;
				sampleRate = data.readInt();
				setSamplingRate(sampleRate);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setEventSamplingRate: {
				data.enforceInterface(DESCRIPTOR);
				int sampleRate;
				sampleRate = data.readInt();
				setEventSamplingRate(sampleRate);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setAuthInfo: {
				data.enforceInterface(DESCRIPTOR);
				boolean isSecurity;
				// Any nonzero int counts as true, so a 1 from the Proxy, or any other nonzero
				// value, turns the flag on.
				isSecurity = (0 != data.readInt());
				java.lang.String appkey;
				// The three strings are read in the order appkey, secret, authcode, matching the
				// Proxy's writes.
				appkey = data.readString();
				java.lang.String secret;
				secret = data.readString();
				java.lang.String authcode;
				authcode = data.readString();
				setAuthInfo(isSecurity, appkey, secret, authcode);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setCrashSamplingRate: {
				data.enforceInterface(DESCRIPTOR);
				int sampleRate;
				sampleRate = data.readInt();
				setCrashSamplingRate(sampleRate);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setTraceSamplingRate: {
				data.enforceInterface(DESCRIPTOR);
				int sampleRate;
				sampleRate = data.readInt();
				setTraceSamplingRate(sampleRate);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_sendCustomParams: {
				data.enforceInterface(DESCRIPTOR);
				java.util.HashMap params;
				// readHashMap needs a class loader to rebuild Parcelable or Serializable values.
				// It uses the loader of the runtime subclass of Stub.
				params = data.readHashMap(getClass().getClassLoader());
				sendCustomParams(params);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_setEnabled: {
				data.enforceInterface(DESCRIPTOR);
				boolean enabled;
				// Any nonzero int counts as true.
				enabled = (0 != data.readInt());
				setEnabled(enabled);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_isEnabled: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String module;
				module = data.readString();
				java.lang.String monitorPoint;
				monitorPoint = data.readString();
				boolean _result;
				// The result is computed before the header is written. If isEnabled throws,
				// neither the header nor the value is written here.
				_result = isEnabled(module, monitorPoint);
				reply.writeNoException();
				// The boolean is sent as 1 or 0 after the header, matching the Proxy's readInt
				// after readException.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case IMPL_TRANSACTION_isRegistered: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String moduleId;
				moduleId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				boolean _result;
				_result = isRegistered(moduleId, monitorId);
				reply.writeNoException();
				// Same encoding as isEnabled: 1 for true, 0 for false.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case IMPL_TRANSACTION_isSampled: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String moduleId;
				moduleId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				boolean _result;
				_result = isSampled(moduleId, monitorId);
				reply.writeNoException();
				// Same encoding as isEnabled: 1 for true, 0 for false.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case IMPL_TRANSACTION_isUploadEnabled: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String moduleId;
				moduleId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				boolean _result;
				_result = isUploadEnabled(moduleId, monitorId);
				reply.writeNoException();
				// Same encoding as isEnabled: 1 for true, 0 for false.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case IMPL_TRANSACTION_registerMeasureSet: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String module;
				module = data.readString();
				java.lang.String monitorPoint;
				monitorPoint = data.readString();
				com.alibaba.mtl.appmonitor.model.MeasureSet ms;
				// A nonzero marker means set data follows and CREATOR rebuilds a new MeasureSet
				// from it. A 0 marker means no data and the method gets null.
				if ((0 != data.readInt())) {
					ms = com.alibaba.mtl.appmonitor.model.MeasureSet.CREATOR
							.createFromParcel(data);
				} else {
					ms = null;
				}
				registerMeasureSet(module, monitorPoint, ms);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_registerMeasureSetDetail: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String module;
				module = data.readString();
				java.lang.String monitorPoint;
				monitorPoint = data.readString();
				com.alibaba.mtl.appmonitor.model.MeasureSet ms;
				if ((0 != data.readInt())) {
					ms = com.alibaba.mtl.appmonitor.model.MeasureSet.CREATOR
							.createFromParcel(data);
				} else {
					ms = null;
				}
				boolean isCommitDetail;
				// Read after the optional set, so its data, if any, has already been consumed.
				isCommitDetail = (0 != data.readInt());
				registerMeasureSetDetail(module, monitorPoint, ms, isCommitDetail);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_registerSets: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String module;
				module = data.readString();
				java.lang.String monitorPoint;
				monitorPoint = data.readString();
				com.alibaba.mtl.appmonitor.model.MeasureSet ms;
				if ((0 != data.readInt())) {
					ms = com.alibaba.mtl.appmonitor.model.MeasureSet.CREATOR
							.createFromParcel(data);
				} else {
					ms = null;
				}
				com.alibaba.mtl.appmonitor.model.DimensionSet ds;
				// The second marker is read only after the first set's data has been consumed
				// completely.
				if ((0 != data.readInt())) {
					ds = com.alibaba.mtl.appmonitor.model.DimensionSet.CREATOR
							.createFromParcel(data);
				} else {
					ds = null;
				}
				registerSets(module, monitorPoint, ms, ds);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_registerSetsDetail: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String module;
				module = data.readString();
				java.lang.String monitorPoint;
				monitorPoint = data.readString();
				com.alibaba.mtl.appmonitor.model.MeasureSet ms;
				if ((0 != data.readInt())) {
					ms = com.alibaba.mtl.appmonitor.model.MeasureSet.CREATOR
							.createFromParcel(data);
				} else {
					ms = null;
				}
				com.alibaba.mtl.appmonitor.model.DimensionSet ds;
				if ((0 != data.readInt())) {
					ds = com.alibaba.mtl.appmonitor.model.DimensionSet.CREATOR
							.createFromParcel(data);
				} else {
					ds = null;
				}
				boolean isCommitDetail;
				// The trailing flag is read after both optional sets, matching the Proxy's writes.
				isCommitDetail = (0 != data.readInt());
				registerSetsDetail(module, monitorPoint, ms, ds, isCommitDetail);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_beginTransaction: {
				data.enforceInterface(DESCRIPTOR);
				com.alibaba.mtl.appmonitor.Transaction transaction;
				// The Transaction is read before the module string, the same order the Proxy wrote
				// them.
				if ((0 != data.readInt())) {
					// CREATOR builds a new Transaction, so the implementation never sees the
					// caller's own object when the call crosses processes.
					transaction = com.alibaba.mtl.appmonitor.Transaction.CREATOR
							.createFromParcel(data);
				} else {
					transaction = null;
				}
				java.lang.String module;
				module = data.readString();
				beginTransaction(transaction, module);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_endTransaction: {
				data.enforceInterface(DESCRIPTOR);
				com.alibaba.mtl.appmonitor.Transaction transaction;
				if ((0 != data.readInt())) {
					transaction = com.alibaba.mtl.appmonitor.Transaction.CREATOR
							.createFromParcel(data);
				} else {
					transaction = null;
				}
				java.lang.String eventName;
				// eventName is read only after the Transaction's data has been consumed.
				eventName = data.readString();
				endTransaction(transaction, eventName);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_resetMeasure: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String moduleId;
				moduleId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				java.lang.String measureName;
				// The third string is bound to measureName.
				measureName = data.readString();
				resetMeasure(moduleId, monitorId, measureName);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_unregisterPoint: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String module;
				module = data.readString();
				java.lang.String monitorPoint;
				monitorPoint = data.readString();
				unregisterPoint(module, monitorPoint);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_removeMeasure: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String moduleId;
				moduleId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				java.lang.String measureName;
				// Same three-string layout as resetMeasure.
				measureName = data.readString();
				removeMeasure(moduleId, monitorId, measureName);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitEvent: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				java.lang.String argument;
				// The third string is argument and may be null.
				argument = data.readString();
				commitEvent(componentId, monitorId, argument);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitValue: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				double value;
				// readDouble returns the exact 64-bit value the Proxy wrote.
				value = data.readDouble();
				commitValue(componentId, monitorId, value);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitCount: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				double value;
				value = data.readDouble();
				commitCount(componentId, monitorId, value);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitDimensionValue: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String moduleId;
				moduleId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				com.alibaba.mtl.appmonitor.model.DimensionValueSet dvs;
				// The optional DimensionValueSet is decoded before the double that follows it.
				if ((0 != data.readInt())) {
					dvs = com.alibaba.mtl.appmonitor.model.DimensionValueSet.CREATOR
							.createFromParcel(data);
				} else {
					dvs = null;
				}
				double value;
				// The double is read only after the optional set's data has been fully read.
				value = data.readDouble();
				commitDimensionValue(moduleId, monitorId, dvs, value);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitDimensionMeasure: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String moduleId;
				moduleId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				com.alibaba.mtl.appmonitor.model.DimensionValueSet dvs;
				if ((0 != data.readInt())) {
					dvs = com.alibaba.mtl.appmonitor.model.DimensionValueSet.CREATOR
							.createFromParcel(data);
				} else {
					dvs = null;
				}
				com.alibaba.mtl.appmonitor.model.MeasureValueSet mvs;
				// The MeasureValueSet has its own marker, read after the DimensionValueSet's
				// marker and data.
				if ((0 != data.readInt())) {
					mvs = com.alibaba.mtl.appmonitor.model.MeasureValueSet.CREATOR
							.createFromParcel(data);
				} else {
					mvs = null;
				}
				commitDimensionMeasure(moduleId, monitorId, dvs, mvs);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitStatValue: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				double value;
				value = data.readDouble();
				commitStatValue(componentId, monitorId, value);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitError: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				java.lang.String errorCode;
				errorCode = data.readString();
				java.lang.String description;
				// The four strings are bound in the order componentId, monitorId, errorCode,
				// description.
				description = data.readString();
				commitError(componentId, monitorId, errorCode, description);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitErrorWithArg: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				java.lang.String errorArg;
				// The third string is errorArg here, not errorCode.
				errorArg = data.readString();
				java.lang.String errorCode;
				errorCode = data.readString();
				java.lang.String description;
				description = data.readString();
				commitErrorWithArg(componentId, monitorId, errorArg, errorCode,
						description);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_commitArgValue: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				java.lang.String errorArg;
				errorArg = data.readString();
				double value;
				// The double follows the three strings.
				value = data.readDouble();
				commitArgValue(componentId, monitorId, errorArg, value);
				reply.writeNoException();
				return true;
			}
			case IMPL_TRANSACTION_registerMeasure: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String componentId;
				componentId = data.readString();
				java.lang.String monitorId;
				monitorId = data.readString();
				java.lang.String measureName;
				measureName = data.readString();
				double min;
				// The doubles are read as min, max, default_, in the Proxy's write order.
				min = data.readDouble();
				double max;
				max = data.readDouble();
				double default_;
				default_ = data.readDouble();
				registerMeasure(componentId, monitorId, measureName, min, max, default_);
				reply.writeNoException();
				return true;
			}
			// Answers the descriptor query with DESCRIPTOR and skips enforceInterface, since this
			// request does not carry the interface token.
			case android.os.IBinder.INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			}
			// Any code not handled above goes to Binder.onTransact, which decides how to treat it.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
