package app.gun;

import java.io.PrintStream;

import app.gun.RobotProxyHolder.RobotProxy;

import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IInteractiveEvents;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * Base class for a team robot that forwards its events to a shared core.
 */
public abstract class TeamRobotBase implements
										RobotApi, Runnable
{
	/**
	 * Creates and initializes the shared objects of the system.
	 */
	private static final DependencyInjector injector =
		new SimpleDependencyInjector(new InjectorBindings());
	/**
	 * These static objects are shared by every instance of this class.
	 */
	private static final DefaultSharedState sharedState =
		new DefaultSharedState();
	private static final TickHandler
										baseEvents =
		(TickHandler) injector
				.inject(new TickHandler());
	private static final EventDispatcher eventListener =
		new EventDispatcher(baseEvents);
	private static final InputListener interactiveListener =
		(InputListener) injector
				.inject(new InputListener());
	/**
	 * Volatile so the double-checked creation below publishes a fully built core to other threads.
	 */
	private static volatile RobotCore instance = null;

	/**
	 * Creates the one-and-only robot core. Runs at most once.
	 *
	 * @param injector used to create the instances of the systems of the core
	 * @param state    the shared state
	 * @return the robot core that hosts handlers
	 */
	protected abstract RobotCore createRobotCore(DependencyInjector injector,
																 SharedState state);

	/*=========================  E X E C U T I O N  =========================*/

	/** Whether the run loop keeps going. */
	boolean running;

	private ITeamRobotPeer peer;

	public TeamRobotBase()
	{
		// The shared dispatcher points to the most recently constructed instance.
		eventListener.robot = this;
	}

	@Override public final void setPeer(IBasicRobotPeer peer)
	{
		this.peer = (ITeamRobotPeer) peer;
		sharedState.peer = this.peer;
		RobotPeerHolder.instance.peer = this.peer;
		((RobotProxy) RobotProxyHolder.instance).peer = this.peer;
		ensureInitialized();

		// Custom events are registered in this order.
		this.peer.addCustomEvent(new TurnStartCondition());
		this.peer.addCustomEvent(new GunCondition());
		this.peer.addCustomEvent(new MoveCondition());
		this.peer.addCustomEvent(new RadarCondition());
		this.peer.addCustomEvent(new TurnEndCondition());

		this.running = true;
	}

	final void ensureInitialized()
	{
		if (instance == null)
		{
			// The lock on the shared injector ensures createRobotCore runs at most once.
			synchronized (injector)
			{
				// Double-checked under the lock
				if (instance == null)
				{
					instance = createRobotCore(injector, sharedState);
				}
			}
		}
	}

	@Override public final void run()
	{
		// Gun and radar turn independently of the body and gun.
		this.peer.setAdjustGunForBodyTurn(true);
		this.peer.setAdjustRadarForGunTurn(true);
		try
		{
			while (this.running)
			{
				// Tick synchronously
				eventListener.handler
						.tick();

				this.peer.rescan();
			}
		}
		finally
		{
			// Runs even when the loop ends by an exception.
			eventListener.close();
		}
	}

	@Override public final Runnable getRobotRunnable()
	{
		return this;
	}

	@Override public final IBasicEvents getBasicEventListener()
	{
		return eventListener;
	}

	@Override public final IAdvancedEvents
	getAdvancedEventListener()
	{
		return eventListener;
	}

	@Override public final ITeamEvents getTeamEventListener()
	{
		// No team event listener is supplied.
		return null;
	}

	@Override public final IPaintEvents getPaintEventListener()
	{
		return eventListener;
	}

	@Override public final IInteractiveEvents
	getInteractiveEventListener()
	{
		return interactiveListener;
	}

	/**
	 * The given stream is ignored.
	 */
	@Override public final void setOut(PrintStream out)
	{
	}
}
