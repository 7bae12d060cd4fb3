[
{"type": "Spinner", "name": "spinner1", "left": 5, "top": 5, "width": 310, "height": 40, "color": "#FF3C6E9E"}
]
